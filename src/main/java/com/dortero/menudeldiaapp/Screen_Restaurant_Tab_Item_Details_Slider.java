/*
 * Shows the image and PDF attachments in WebService.model_restaurant_detail_img_pdf as a
 * full-screen pager, starting at the index given by the "position" extra. onCreate reads that
 * index and the list size, then FindViewById, Body and Header run in that order, since Body and
 * Header use the views FindViewById looks up. Each page shows either a zoomable image loaded with
 * Glide or a PDF whose stream is fetched over HTTPS in a BackgroundTask. A header counter in the
 * form "current/total" follows the selected page.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.dortero.menudeldiaapp.utils.BackgroundTask;
import com.dortero.menudeldiaapp.utils.HackyViewPager;
import com.dortero.menudeldiaapp.utils.TouchImageView;
import com.dortero.menudeldiaapp.utils.WebService;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Screen_Restaurant_Tab_Item_Details_Slider extends MasterBaseAppCompatActivity {

    View restaurant_detail_slider_share_block,menu_block;
    ImageView img_menu;

    TextView txt_header_counter;
    HackyViewPager pager_product_details;
    CustomPagerAdapter mCustomPagerAdapter;

    /**
     * img_current_idx is zero-based; slider_length is fixed when onCreate runs and is not updated
     * if the list changes later.
     */
    int img_current_idx = 0;
    int slider_length = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_restaurant_tab_item_details_slider);

        // The "position" extra must be a decimal String, e.g. "0" opens the first attachment.
        img_current_idx = Integer.parseInt(getIntent().getStringExtra("position"));
        slider_length = WebService.model_restaurant_detail_img_pdf.size();

        FindViewById();
        Body();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(WebService.menu_type_swipe_enable){
            sd.show_menu_init(mContext,act);
        }
    }

    @Override
    protected void onDestroy() {
        if (ah != null) {
            if (ah.is_show_Custom_Progress_Dialog()) {
                ah.dismissProgressDialog();
            }
        }
        super.onDestroy();
    }

    public void Header() {
        if(WebService.menu_type_swipe_enable){
            sd.slide_drawer_layout(true,act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sd.show_menu(mContext);
                }
            });
        }else{
            sd.slide_drawer_layout(false,act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In back-button mode, leaving this screen sets the shared swipe flag to false
                    // before finishing.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        restaurant_detail_slider_share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
    }

    public void FindViewById() {

        menu_block = findViewById(R.id.menu_block);
        restaurant_detail_slider_share_block = findViewById(R.id.share_block);
        img_menu = findViewById(R.id.img_menu);

        txt_header_counter = findViewById(R.id.txt_header_counter);
        pager_product_details = findViewById(R.id.pager_product_details);
    }

    public void Body() {
        if (uf.chkinternet()) {

            mCustomPagerAdapter = new CustomPagerAdapter(mContext);
            pager_product_details.setAdapter(mCustomPagerAdapter);
            // Jumps to the requested attachment with a smooth scroll.
            pager_product_details.setCurrentItem(img_current_idx,true);
            // The counter is one-based, e.g. index 2 of 5 attachments shows "3/5".
            txt_header_counter.setText((img_current_idx + 1) + "/" + slider_length);

            pager_product_details.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    // Keeps the stored index in step with swipes so the counter stays correct.
                    img_current_idx = position;
                    txt_header_counter.setText((img_current_idx + 1) + "/" + slider_length);
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Blocks on the network, so it must run off the main thread. The connection is cast to
     * HttpsURLConnection, so the url must use https. It returns a buffered stream only for HTTP
     * 200; any other code, or an IOException, gives null.
     */
    public InputStream RetrivePDFfromUrl(String url) {
        InputStream inputStream = null;
        try {
            URL urlx = new URL(url);
            HttpsURLConnection cn = (HttpsURLConnection) urlx.openConnection();
            if (cn.getResponseCode() == 200) {
                inputStream = new BufferedInputStream(cn.getInputStream());
            }
            return inputStream;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds page views on demand from the shared attachment list; each page object is the
     * inflated view itself.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        Animation animation;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
        }

        @Override
        public int getCount() {
            return WebService.model_restaurant_detail_img_pdf.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity because instantiateItem returns the view as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.screen_restaurant_tab_item_details_slider_pager_item, container, false);

            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageView);
            PDFView pdfView= itemView.findViewById(R.id.idPDFView);

            // Only the type "img" shows an image; any other value is treated as a PDF.
            if(WebService.model_restaurant_detail_img_pdf.get(position).restaurant_file_type().equals("img")){

                imageView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);
                // Glide shows the placeholder until the image arrives, then fades it in with the
                // animation loaded in the constructor.
                Glide.with(mContext).load(WebService.model_restaurant_detail_img_pdf.get(position).restaurant_img())
                            .placeholder(R.drawable.ic_demo_placeholder)
                            .animate(animation)
                            .into(imageView);
                Log.d("URL:I",""+WebService.model_restaurant_detail_img_pdf.get(position).restaurant_img());

            }else{
                Log.d("URL:P",""+WebService.model_restaurant_detail_img_pdf.get(position).restaurant_pdf());

                imageView.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);
                final String pdf_url = WebService.model_restaurant_detail_img_pdf.get(position).restaurant_pdf();
                // The download blocks, so it runs off the UI thread and the page loads it after.
                new BackgroundTask(Screen_Restaurant_Tab_Item_Details_Slider.this) {
                    InputStream pdf_stream;
                    @Override
                    public void doInBackground() {
                        pdf_stream = RetrivePDFfromUrl(pdf_url);
                    }
                    @Override
                    public void onPostExecute() {
                        // Runs after the download and loads the fetched stream into this page's
                        // own PDFView, captured when the page was built.
                        pdfView.fromStream(pdf_stream).load();
                    }
                }.execute();
            }

            // The view must be added to the container before it is returned; destroyItem removes
            // the same view when the page leaves the pager.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
