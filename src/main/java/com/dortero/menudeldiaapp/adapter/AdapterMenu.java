/*
 * Drawer menu adapter: each ModelMenu becomes a row with its title and, when menu_img() is "1", an
 * icon loaded through Glide and set as the row's background on a white tint. Taps look up the
 * entry in the static WebService.model_menu at the same position, so that list must match the
 * constructor's list in order and size. For "Fixed" entries the tap dispatches on menu_id: Home
 * calls openWhatsAppConversation, Share opens a web page, and Search resets the filter tag lists
 * and opens Screen_Search. Logout calls Screen_Logout.exitApplication when
 * WebService.excute_service is false.
 */
package com.dortero.menudeldiaapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.basic.appbasiclibs.utils.Alert_Helper;
import com.basic.appbasiclibs.utils.Bitmap_Helper;
import com.basic.appbasiclibs.utils.Intent_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.Screen_Logout;
import com.dortero.menudeldiaapp.Screen_Search;
import com.dortero.menudeldiaapp.model.ModelMenu;
import com.dortero.menudeldiaapp.utils.DB_Helper;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.ArrayList;

public class AdapterMenu extends BaseAdapter {
    Context mContext;
    Activity act;
    LayoutInflater inflater;
    int tmp_pos;
    private final ArrayList<ModelMenu> menus;
    DrawerLayout mDrawerLayout;

    Utility_Function uf;
    String_Helper sh;
    Bitmap_Helper bh;
    Intent_Helper ih;
    DB_Helper mydb;

    public AdapterMenu(Context mContext, Activity act, ArrayList<ModelMenu> list, DrawerLayout mDrawerLayout) {
        this.mContext = mContext;
        this.act = act;
        this.menus = list;
        this.mDrawerLayout = mDrawerLayout;
        bh = new Bitmap_Helper(mContext);
        sh = new String_Helper(this.mContext);
        uf = new Utility_Function(this.mContext);
        ih = new Intent_Helper(mContext,act);
        mydb = new DB_Helper(mContext);
        mydb.GET_LOGIN_USER_DETAILS();
        // A builder with no detections enabled yields an empty VM policy, which replaces any
        // earlier VM policy for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.row_item_menu, parent, false);

        TextView menu_name = rowView.findViewById(R.id.menu_name);
        ImageView menu_img = rowView.findViewById(R.id.menu_img);
        View menu_divider = rowView.findViewById(R.id.menu_divider);

        final ModelMenu tmp_menu = menus.get(position);
        // Only the Fixed entry with id "Logout" gets black bold text; every other row keeps the
        // layout's styling.
        if (tmp_menu.menu_id().equals("Logout") && tmp_menu.menu_type().equals("Fixed")) {
            menu_name.setTextColor(mContext.getResources().getColor(R.color.black));
            menu_name.setTypeface(null, Typeface.BOLD);
        }
        menu_name.setText(tmp_menu.menu_title());
        if (tmp_menu.menu_img().equals("1")) {
            menu_img.setVisibility(View.VISIBLE);

            // Glide loads the drawable id as a bitmap, but the callback rebuilds the bitmap from
            // drawable_menu_img() through bh instead of using bmp, so the load mainly decides when
            // the background gets set.
            Glide.with(mContext)
                    .load(Integer.valueOf(tmp_menu.drawable_menu_img()))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> anim) {
                            int bgColor = mContext.getResources().getColor(R.color.white);
                            menu_img.setBackground(bh.getTintedDrawableNoColor(act, bh.bitmap_from_drawable(tmp_menu.drawable_menu_img()), bgColor));
                        }
                    });
        } else {
            menu_img.setVisibility(View.GONE);
        }
        menu_divider.setVisibility(View.VISIBLE);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read from WebService.model_menu at this position, not from menus;
                // entries whose type is not "Fixed" do nothing on tap.
                if (WebService.model_menu.get(position).menu_type().equals("Fixed")) {
                    // CATEGORY and MYACCOUNT leave the drawer open, while every other Fixed entry
                    // closes it before its action runs.
                    if (WebService.model_menu.get(position).menu_id().equals("CATEGORY")
                            || WebService.model_menu.get(position).menu_id().equals("MYACCOUNT")) {
                    } else {
                        mDrawerLayout.closeDrawer(GravityCompat.START);
                    }

                    if (WebService.model_menu.get(position).menu_id().equals("Home")) {
                        openWhatsAppConversation(mContext, "+34600000000", "");
                    } else if (WebService.model_menu.get(position).menu_id().equals("Share")) {



                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://venues.example/add-your-venue/"));
                        // NO_ANIMATION on the intent and overridePendingTransition(0,0) together
                        // suppress the transition animation in both directions.
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(i);
                        act.overridePendingTransition(0,0);

                    } else if (WebService.model_menu.get(position).menu_id().equals("Search")) {
                        // The three filter lists are cleared and swipe is disabled before
                        // Screen_Search starts, so that screen and any later Screen_Setting.Header
                        // see the reset state.
                        WebService.model_add_filter_selected_menu_tags.clear();
                        WebService.model_add_filter_selected_amenities_tags.clear();
                        WebService.model_add_filter_selected_tags_tags.clear();
                        WebService.menu_type_swipe_enable = false;
                        Intent i = new Intent(mContext, Screen_Search.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(i);
                        act.overridePendingTransition(0,0);
                    } else if (WebService.model_menu.get(position).menu_id().equals("Logout")) {
                        if (WebService.excute_service) {
                        } else {
                            Screen_Logout.exitApplication(mContext);
                        }
                    }
                }
            }
        });

        return rowView;
    }
    /**
     * Tries the business package first, then the regular one, and if neither is installed shows a
     * toast and opens the store listing for the business package. Both installed branches strip
     * "+" and spaces, so "+12 34" becomes "1234", and append the number and the message to the
     * send URL. The context parameter only feeds the toast and Alert_Helper; startActivity goes
     * through mContext.
     */
    public void openWhatsAppConversation(Context context, String number, String message) {
        Alert_Helper ah = new Alert_Helper(context);
        Intent intent;
        boolean is_bussiness_installed = ih.appInstalledOrNot("com.whatsapp.w4b");
        boolean is_whatsup_installed = ih.appInstalledOrNot("com.whatsapp");

        if (is_bussiness_installed) {
            number = number.replace("+", "").replace(" ", "");

            intent = new Intent(Intent.ACTION_VIEW);
            String url = "http://api.whatsapp.com/send?phone=" + number + "&text=" + message;
            intent.setData(Uri.parse(url));

            mContext.startActivity(intent);
        } else if (is_whatsup_installed) {
            number = number.replace(" ", "").replace("+", "");

            intent = new Intent(Intent.ACTION_VIEW);
            String url = "http://api.whatsapp.com/send?phone=" + number + "&text=" + message;
            intent.setData(Uri.parse(url));

            mContext.startActivity(intent);

        } else {
            Toast.makeText(context, "WhatsApp Business not installed in your phone", Toast.LENGTH_SHORT).show();
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b")));
        }
    }

}
