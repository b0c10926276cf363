/*
 * Shows a grid of post images in a RecyclerView, where each null list entry becomes a full-width
 * progress row and each non-null entry becomes a circular image. The list constructor reads the
 * RecyclerView's grid layout manager and installs a span lookup based on getItemViewType, so a
 * GridLayoutManager must already be attached. Binding loads the image URL through Glide and adds a
 * circle outline when post_type is 1; tapping the image reports the bound position to the
 * listener. updateSingleItem, removeAt and updateList change the adapter's list in place and then
 * notify the RecyclerView. A static helper separately rounds and borders a bitmap.
 */
package com.dortero.menudeldiaapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.basic.appbasiclibs.mycustom.CircleTransform;
import com.basic.appbasiclibs.mylistener.OnLoadMoreListener;
import com.basic.appbasiclibs.utils.Bitmap_Helper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModalAddPostImages;

import java.util.List;

public class CustomAdapterBackup extends RecyclerView.Adapter {


    /**
     * The type constants are what getItemViewType returns, and both onCreateViewHolder and the
     * span lookup compare against them.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private int visibleThreshold = 5;
    private int totalItemCount;
    private int lastVisibleItem;
    private boolean loading;

    private List<ModalAddPostImages> itemList;
    Bitmap_Helper bh;

    Context mContext;
    RecyclerView recyclerView;
    AcceptRejectListener mListener;

    String main_article_img_url;
    private OnLoadMoreListener onLoadMoreListener;
    private GridLayoutManager mManager;


    /**
     * Only the context is set, so itemList stays null and getItemCount reports 0 rows.
     */
    public CustomAdapterBackup(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * The caller's list object is stored itself, so later changes made by updateSingleItem,
     * removeAt and updateList are visible through the caller's reference.
     */
    public CustomAdapterBackup(List<ModalAddPostImages> itemList, Context mContext, RecyclerView recyclerView, AcceptRejectListener listener

    ) {
        this.itemList = itemList;

        this.mContext = mContext;
        this.recyclerView = recyclerView;
        this.mListener = listener;
        bh = new Bitmap_Helper(mContext);

        // A layout manager that is not a GridLayoutManager throws ClassCastException here, and one
        // that is not set makes the next call throw NullPointerException.
        mManager = (GridLayoutManager) recyclerView.getLayoutManager();

        // progress rows take the full row width
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // For example, with a span count of 4 a null entry spans all 4 columns and each
                // image spans 1.
                return (getItemViewType(position) == VIEW_PROG) ? mManager.getSpanCount() : 1;


            }

        });

    }

    /**
     * Replaces the entry with a new object carrying the same id, name and URL plus the given
     * post_type; other fields are not copied. For example, updateSingleItem(2, 1) makes item 2
     * draw the circle outline.
     */
    public void updateSingleItem(int position, int post_type) {
        ModalAddPostImages item= new ModalAddPostImages();
        // An out-of-range position throws here, before the list is changed.
        item.post_img_id=itemList.get(position).post_img_id;
        item.post_img_nm=itemList.get(position).post_img_nm;
        item.post_img_img_url=itemList.get(position).post_img_img_url;
        item.post_type=post_type;


        itemList.set(position,item);
        // Clearing the recycled pool drops the cached holders before the changed row is rebound.
        recyclerView.getRecycledViewPool().clear();
        recyclerView.invalidate();
        notifyItemChanged(position);

    }

    public void Set_Base_Image_Url(String main_article_img_url) {

        this.main_article_img_url = main_article_img_url;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout amenities_outline;

        public ImageView img_post;

        public MyViewHolder(View view) {

            super(view);

            img_post=view.findViewById(R.id.img_amenities);
            amenities_outline=view.findViewById(R.id.amenities_outline);



        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is what selects the progress row.
        return itemList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }
    public void setLoaded() {
        loading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_ITEM gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.screen_amenities_item, parent, false);

            return new MyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            return new ProgressViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {

            try {
                MyViewHolder userViewHolder = (MyViewHolder) holder;

                final ModalAddPostImages item = itemList.get(position);
                Log.d("ADAPTER","CALL"+item.post_type);

                // Both branches load the same URL with the source kept in the disk cache and a
                // circle transform; only the outline differs. Any other post_type value counts as
                // not selected.
                if(item.post_type==1){
                    Glide.with(mContext)
                            .load(item.post_img_img_url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .bitmapTransform(new CircleTransform(mContext,""))
                            .into(userViewHolder.img_post);
                    userViewHolder.amenities_outline.setBackground(null);
                    userViewHolder.amenities_outline.setBackground( mContext.getResources().getDrawable(R.drawable.circle));
                }
                else
                {
                    Glide.with(mContext)
                            .load(item.post_img_img_url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .bitmapTransform(new CircleTransform(mContext,""))
                            .into(userViewHolder.img_post);
                    // Clearing here matters because a recycled holder may have shown a selected
                    // image before.
                    userViewHolder.amenities_outline.setBackground(null);

                }

                // The listener is replaced on each bind, and it reports the position captured at
                // that bind.
                userViewHolder.img_post.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mListener.onClickAccept(position);

                    }
                });

            } catch (Exception ex) {

                // The exception is only logged, so a failed bind leaves the row as the recycled
                // holder last showed it.
                Log.d("ADAPTER CATCH","CALL"+ex.getMessage());

            }
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }






    // Hand round the image
    public static Bitmap getRoundedCornerBitmap(Bitmap input, int color, int pixels , int w , Context context ) {
        // Makes a same-size ARGB copy, converts the radius and stroke width from dp to pixels,
        // fills a white rounded rectangle, draws the input only inside it, then strokes a coloured
        // border along the same shape.
        Bitmap roundedBitmap = Bitmap.createBitmap(input.getWidth(), input
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        // For example, w = 2 at density 3 gives a 6 px stroke, with the fraction cut off by the
        // int cast.
        w = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, w, context.getResources().getDisplayMetrics() );
        int roundPx = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, pixels, context.getResources().getDisplayMetrics() );
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, input.getWidth(), input.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(0xffffffff);
        paint.setStyle( Paint.Style.FILL );
        // A transparent start leaves the corners outside the rounded shape transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the input's pixels only where the white shape is already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, rect, rect, paint);

        paint.setColor( color );
        paint.setStyle( Paint.Style.STROKE );
        paint.setStrokeWidth( w );
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        return roundedBitmap;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progress_wheel);
        }
    }
    @Override
    public int getItemCount() {


        // Both a null list and an empty one give 0 rows.
        return (itemList!=null && !itemList.isEmpty()) ? itemList.size() : 0;
    }

    public void removeAt(int position) {

        // Removal shifts the later items down; rebinding from position onward gives their click
        // listeners the new positions.
        itemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, itemList.size());

    }

    public void updateList(List<ModalAddPostImages> newlist) {
        // The list is cleared before copying, so passing the adapter's own list as newlist would
        // leave it empty.
        itemList.clear();
        itemList.addAll(newlist);
        notifyDataSetChanged();
        recyclerView.invalidate();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows shift.
        return position;
    }

    //Interface for button click
    public interface AcceptRejectListener{
        /**
         * Called when an image is tapped, with the position captured at bind time.
         */
        void onClickAccept(int position);
        void onClickReject(int position);
    }
}
