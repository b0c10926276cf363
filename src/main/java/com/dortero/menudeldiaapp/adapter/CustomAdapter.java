/*
 * Shows a grid of tag images in a RecyclerView, where each null list entry becomes a full-width
 * progress row and each non-null entry becomes a circular image. The list constructor reads the
 * RecyclerView's grid layout manager and installs a span lookup based on getItemViewType, so a
 * GridLayoutManager must already be attached. Binding loads the tag image through Glide and adds a
 * circle outline when the tag's selected value is "1"; tapping the image reports the bound
 * position to the listener. removeAt and updateList change the adapter's list in place and then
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.model.ModelAllTags;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter {

    /**
     * The type constants are what getItemViewType returns, and both onCreateViewHolder and the
     * span lookup compare against them.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int lastVisibleItem;
    private boolean loading;
    private List<ModelAllTags> itemList;
    private int visibleThreshold = 5;



    Bitmap_Helper bh;

    Context mContext;
    RecyclerView recyclerView;
    AcceptRejectListener mListener;

    String main_article_img_url;
    private OnLoadMoreListener onLoadMoreListener;
    private GridLayoutManager mManager;

    private int totalItemCount;
    
    /**
     * Only the context is set, so itemList stays null and getItemCount reports 0 rows.
     */
    public CustomAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * The caller's list object is stored itself, so later changes made by removeAt and updateList
     * are visible through the caller's reference.
     */
    public  CustomAdapter(List<ModelAllTags> itemList, Context mContext, RecyclerView recyclerView, AcceptRejectListener listener

    ) {
        this.itemList = itemList;

        this.mContext=mContext;
        this.recyclerView=recyclerView;
        this.mListener=listener;
        bh = new Bitmap_Helper(mContext);

        // A layout manager that is not a GridLayoutManager throws ClassCastException here, and one
        // that is not set makes the next call throw NullPointerException.
        mManager = (GridLayoutManager) recyclerView.getLayoutManager();

        // progress rows take the full row width
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with a span count of 3 a null entry spans all 3 columns and each
                // image spans 1.
                return getItemViewType(position) == VIEW_PROG ? mManager.getSpanCount() : 1;
            }

        });

    }


    public void Set_Base_Image_Url(String main_article_img_url) {

        this.main_article_img_url = main_article_img_url;

    }

    /**
     * Holds the image view and its outline container from screen_amenities_item, so binding can
     * change both without looking them up again.
     */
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
        // A null placeholder in the list, for example one appended while more items load, is what
        // selects the progress row.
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

            // Any exception here is only logged, and the row keeps what the recycled holder last
            // showed; a null selection value counts as not selected.
            try {
                MyViewHolder userViewHolder = (MyViewHolder) holder;

                final ModelAllTags item = itemList.get(position);
                Log.d("ADAPTER","ADAPTER CALL:"+item.all_post_tag_type()+"#"+item.all_post_tag_selected()+"@"+item.all_post_tag_name()+"@"+item.all_post_tag_img_url());

                // Both branches load the same image with the same options: decode at 100 by 100,
                // skip the memory cache so each bind reads from disk or network, and keep the
                // source on disk; only the outline differs.
                if("1".equals(item.all_post_tag_selected())) {
                    Glide.with(mContext)
                            .load(item.all_post_tag_img_url())
                            .override(100,100)
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .bitmapTransform(new CircleTransform(mContext,""))
                            .into(userViewHolder.img_post);
                    userViewHolder.amenities_outline.setBackground(null);
                    // The circle drawable marks a selected tag.
                    userViewHolder.amenities_outline.setBackground( mContext.getResources().getDrawable(R.drawable.circle));
                }
                else
                {
                    Glide.with(mContext)
                            .load(item.all_post_tag_img_url())
                            .override(100,100)
                            .skipMemoryCache(true)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_profile_placeholder)
                            .bitmapTransform(new CircleTransform(mContext,""))
                            .into(userViewHolder.img_post);
                    // Clearing here matters because a recycled holder may have shown a selected
                    // tag before.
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
        w = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, w, context.getResources().getDisplayMetrics() );
        // For example, pixels = 10 on a screen with density 2 gives a 20 px corner radius, with
        // the fraction cut off by the int cast.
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
        // The stroke is centred on the bitmap's edge, so about half its width falls outside and is
        // clipped.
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
        // listeners the new positions, e.g. removing index 1 of 5 moves items 2 to 4 to indexes 1
        // to 3.
        itemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, itemList.size());

    }

    public void updateList(List<ModelAllTags> newlist) {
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
