/*
 * Shows a paged, scrollable list of cities for the country picked on the previous screen, as one
 * inflated row per city with an image loaded by Glide. onCreate reads the position and push flag
 * from the intent, binds views, loads the first page in Body and wires the header buttons in
 * Header. Rows come either from a POST request queued with Volley, which appends ModelCity entries
 * to the shared WebService.model_home_detail list, or from a fixed sample list; set_data inflates
 * rows for a given index range. onScrollChanged asks for the next page at the bottom while
 * next_record is true, and the response handlers set that flag and the offset for the following
 * request. Tapping a row opens the restaurant tab screen with that row's index.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortero.menudeldiaapp.model.ModelCity;
import com.dortero.menudeldiaapp.model.ModelCityList;
import com.dortero.menudeldiaapp.utils.EndlessScrollListener;
import com.dortero.menudeldiaapp.utils.EndlessScrollView;
import com.dortero.menudeldiaapp.utils.ProportionalImageView;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the scroll listener of city_list_scroll, so scrolling to the bottom of the
 * list is what drives paging.
 */
public class Screen_City_List extends MasterBaseAppCompatActivity implements EndlessScrollListener {

    View menu_block,city_footer,city_search_block,city_share_block_title;
    ImageView img_menu;

    /**
     * Loading panel shown over the list while a request runs when
     * WebService.execute_custom_progress_dialog is set; each response path and onDestroy hide it
     * again.
     */
    RelativeLayout city_list_progress_block;
    /**
     * itemView holds the most recently inflated row; each row's click listener captures its own
     * pos, not this field.
     */
    View itemView, list_lbl_norecord_found_city;
    EndlessScrollView city_list_scroll;
    /**
     * Container that receives one inflated row per city; clear_data empties it.
     */
    LinearLayout city_list_sample;

    /**
     * Paging gate: while true, reaching the bottom requests the next page. onScrollChanged clears
     * it before each request and the response handlers decide whether it comes back on.
     */
    boolean next_record = true;
    /**
     * next_start_idx is the offset sent as start_idx and moves by length per page. before_idx and
     * after_idx are the list sizes before and after a response, so their difference is treated as
     * the number of rows a page added.
     */
    int next_start_idx = 0, before_idx = 0, after_idx = 0;
    /**
     * length is the page size sent to the server and the threshold for deciding whether more pages
     * may exist; a page shorter than it ends paging.
     */
    int length = 10, total_record = 0;
    /**
     * Collects parsed cities across responses; its list becomes WebService.model_home_detail after
     * each parse that gets past the status check.
     */
    ModelCityList tmp_home_detail_list = new ModelCityList();
    /**
     * str_pos is the index into WebService.model_home of the chosen country, from the "pos" extra;
     * from_push "1" turns swipe mode on; country_id is that entry's menu_id, sent with requests
     * and passed on to the screens opened from here.
     */
    String str_pos = "",from_push="0",country_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_city_list);

        if(getIntent()!=null){
            str_pos=""+getIntent().getStringExtra("pos");
            if(getIntent().getExtras().get("from_push")!=null)
                from_push=getIntent().getStringExtra("from_push");

            // Only the exact string "1" enables swipe mode; any other value, including the default
            // "0", switches it off, and Header reads the flag to choose how the menu button
            // behaves.
            if(from_push.equals("1")){
                WebService.menu_type_swipe_enable=true;
            }else{
                WebService.menu_type_swipe_enable=false;
            }
        }

        // Views must be bound first, because Body clears city_list_sample and Header sets the menu
        // icon and click listeners on them.
        FindViewById();
        Body();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Swipe mode is a static flag that other screens and this screen's back button change, so
        // it is rechecked on each resume.
        if(WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext,act);
        }
    }

    @Override
    protected void onDestroy() {
        // A request may still be pending when the screen closes, so the dialog or the inline
        // progress panel is dismissed here rather than left to the response callbacks.
        if(WebService.execute_dialog && ah.is_show_Custom_Progress_Dialog()){
            ah.Close_Custom_Progress_Dialog();
        }

        if(WebService.execute_custom_progress_dialog){
            if(city_list_progress_block.getVisibility()==View.VISIBLE){
                city_list_progress_block.setVisibility(View.GONE);
            }
        }
        super.onDestroy();
    }

    /**
     * Sets up the header: the menu button either opens the slide menu in swipe mode or acts as a
     * back button, and the share and search buttons get click handlers.
     */
    public void Header() {

        if (WebService.model_home.size() > 0) {
            WebService.model_home.get(Integer.parseInt("" + str_pos)).menu_title();
        }

        // In swipe mode the drawer is enabled and the button opens it; otherwise the drawer is
        // disabled and the button shows a back icon.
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
                public void onClick(View v) {
                    // The static swipe flag is switched back on before finishing, so whatever
                    // screen resumes next sees swipe mode on; overridePendingTransition(0,0)
                    // removes the exit animation.
                    WebService.menu_type_swipe_enable=true;
                    finish();
                    overridePendingTransition(0,0);
                }
            });
        }

        city_share_block_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });

        city_search_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // country_id is refreshed from the selected country at tap time, so the search
                // screen gets the current value even if no list request ran.
                if (WebService.model_home.size() > 0) {
                    country_id = ""+WebService.model_home.get(Integer.parseInt("" + str_pos)).menu_id();
                }
                WebService.menu_type_swipe_enable=false; //disable swipe view

                // The two chip-view flags are tried in order, so excute_chipview wins when both
                // are set; with neither set the plain search screen opens.
                if(WebService.excute_chipview){
                    intent=new Intent(mContext, Screen_Search_ChipView.class);
                }else if(WebService.excute_chipview_autocomplete) {
                    intent=new Intent(mContext, Screen_Search_ChipView_Autocomplete.class);
                }else{
                    intent=new Intent(mContext, Screen_Search.class);
                }
                intent.putExtra("country_id",""+country_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
                overridePendingTransition(0,0);
            }
        });

    }

    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        city_share_block_title = findViewById(R.id.share_block);
        city_search_block = findViewById(R.id.search_block);

        // INVISIBLE keeps the search button's space in the header, so the layout does not shift
        // when search is turned off.
        if(WebService.excute_search){
            city_search_block.setVisibility(View.VISIBLE);
        }else{
            city_search_block.setVisibility(View.INVISIBLE);
        }

        img_menu = (ImageView) findViewById(R.id.img_menu);

        city_footer = findViewById(R.id.city_footer);
        city_footer.setVisibility(View.GONE);

        /**List View**/
        list_lbl_norecord_found_city = findViewById(R.id.list_lbl_norecord_found_city);

        city_list_sample = (LinearLayout) findViewById(R.id.city_list_sample);

        city_list_scroll = (EndlessScrollView) findViewById(R.id.city_list_scroll);
        // Scroll events from this view reach onScrollChanged, which drives paging.
        city_list_scroll.setScrollViewListener(this);

        city_list_progress_block = (RelativeLayout) findViewById(R.id.city_list_progress_block);
    }

    public void Body() {
        // Without a connection only an alert is shown: nothing is cleared or requested, so the
        // list stays empty.
        if (uf.chkinternet()) {
            // Either source starts from a cleared list and offset 0, so the first page renders
            // from index 0.
            if (WebService.excute_service) {
                //call api
                clear_data();
                get_sel_country_city_list();
            } else {
                //call sample data
                clear_data();
                get_sample_data();
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Resets paging to the first page with length 10, removes all row views and empties the shared
     * city list, so the next load starts from index 0.
     */
    public void clear_data(){
        next_record = true;
        next_start_idx = 0;
        before_idx = 0;
        after_idx = 0;
        length = 10;
        total_record = 0;
        city_list_sample.removeAllViews();

        WebService.model_home_detail.clear();
    }

    /**
     * Fills the shared list with 14 fixed cities, each with city_id and country_id "1", and
     * renders them all at once; used when WebService.excute_service is off.
     */
    public void get_sample_data(){
        ModelCity modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Lisbon");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645114050.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Porto");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645114148.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Tenerife");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645112287.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Malaga");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645112045.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Cadiz");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645111938.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Sevilla");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645112230.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Andalucia");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1648331809.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Murica");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1648332732.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Alicante");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645111785.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Lbiza");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645111692.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Castilla la Muncha");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1648332445.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Valencia");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645112441.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Comunidad Valenciana");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1648332386.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        modelHomeDetailCountry = new ModelCity();
        modelHomeDetailCountry.city_id("1");
        modelHomeDetailCountry.country_id("1");
        modelHomeDetailCountry.menu_title("Mallorca");
        modelHomeDetailCountry.menu_img("https://www.app-backend.example/public/asset/backend/images/cities/1645112080.png");
        WebService.model_home_detail.add(modelHomeDetailCountry);

        // The range 0 to size renders every entry, which relies on clear_data having emptied both
        // the list and the container first.
        set_data(0, WebService.model_home_detail.size());
        // The sample is one fixed page, so scrolling to the bottom loads nothing more.
        next_record = false;
    }

    /**
     * Requests one page of cities for country_id starting at next_start_idx and appends the
     * result; the callbacks run later, so no rows exist yet when this returns.
     */
    public void get_sel_country_city_list() {
        // Both indexes start at the current list size; after_idx is updated in the response, so
        // only rows added by this page get inflated.
        before_idx = WebService.model_home_detail.size();
        after_idx = WebService.model_home_detail.size();

        // Two loading indicators are possible, each behind its own flag: a modal dialog and the
        // inline progress panel.
        if (WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog())
                ah.Show_Custom_Progress_Dialog();
        }

        if (WebService.execute_custom_progress_dialog) {
            if (city_list_progress_block.getVisibility() == View.GONE) {
                city_list_progress_block.setVisibility(View.VISIBLE);
            }
        }

        // Recomputed per request from str_pos, so getParams sends the currently selected country.
        if (WebService.model_home.size() > 0) {
            country_id = ""+WebService.model_home.get(Integer.parseInt("" + str_pos)).menu_id();
        }

        // POST request whose body comes from getParams below; the success listener parses JSON and
        // the error listener rolls back the offset.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                WebService.GET_SEL_COUNTRY_CITY_LIST,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        // The loading indicators are dismissed before parsing, so they close even
                        // when parsing throws.
                        if (WebService.execute_dialog) {
                            if (ah.is_show_Custom_Progress_Dialog())
                                ah.Close_Custom_Progress_Dialog();
                        }

                        if (WebService.execute_custom_progress_dialog) {
                            if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                                city_list_progress_block.setVisibility(View.GONE);
                            }
                        }

                        Log.e("response", "" + response);
                        JSONArray jsonArr = new JSONArray();
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj = new JSONObject(response);

                            // getString throws when "status" or "msg" is missing, sending control
                            // to the catch block; only status "1" parses the list.
                            String res_status = "" + jsonObj.getString("status");
                            String res_msg = "" + jsonObj.getString("msg");
                            if (res_status.equals("1")) {
                                // Both "data" and its "list" are read with getString and parsed
                                // again; a missing key throws into the catch block.
                                JSONObject jdata = new JSONObject(jsonObj.getString("data"));
                                JSONArray jarr_list = new JSONArray(jdata.getString("list"));

                                //record check
                                if (jarr_list.length() >= length) {
                                    // A page at least length long leaves paging on here; the
                                    // branches below turn it off for short or empty pages, and the
                                    // checks after set_data can still override this.
                                    next_record = true;
                                } else if (jarr_list.length() <= 0) {
                                    next_record = false;
                                } else if (jarr_list.length() < length) {
                                    next_record = false;
                                }

                                // Each entry becomes a ModelCity; a missing id, country_id,
                                // city_name or image throws into the catch block after earlier
                                // entries of this page have already been added.
                                for (int i = 0; i < jarr_list.length(); i++) {
                                    JSONObject jobj =jarr_list.getJSONObject(i);
                                    ModelCity modelHomeDetailCountry = new ModelCity();
                                    modelHomeDetailCountry.city_id(""+jobj.getString("id"));
                                    modelHomeDetailCountry.country_id(""+jobj.getString("country_id"));
                                    modelHomeDetailCountry.menu_title(""+jobj.getString("city_name"));
                                    modelHomeDetailCountry.menu_img(""+jobj.getString("image"));
                                    tmp_home_detail_list.add_home_detail_sample_lst(modelHomeDetailCountry);
                                }
                            }
                            // The shared list is replaced by tmp_home_detail_list's list, and
                            // after_idx then takes its size for the comparison below.
                            WebService.model_home_detail = tmp_home_detail_list.get_home_detail_sample_lst();
                            after_idx = WebService.model_home_detail.size();

                            // Only the new index range is inflated and paging is switched back on;
                            // the two checks below turn it off for short results. Example with
                            // length 10: a first page of 10 gives before 0, after 10, and paging
                            // stays on; a next page of 4 gives before 10, after 14, and 4 < 10
                            // ends paging.
                            if (before_idx != after_idx) {
                                set_data(before_idx, after_idx);
                                next_record = true;
                            }

                            if (WebService.model_home_detail.size() < length) {
                                next_record = false;
                            }

                            if ((after_idx - before_idx) < length) {
                                next_record = false;
                            }

                            // The empty label depends on the whole list, not on this page, so an
                            // empty later page keeps earlier rows and no label.
                            if (WebService.model_home_detail.size() > 0) {
                                list_lbl_norecord_found_city.setVisibility(View.GONE);
                            } else {
                                list_lbl_norecord_found_city.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (WebService.execute_dialog) {
                                if (ah.is_show_Custom_Progress_Dialog())
                                    ah.Close_Custom_Progress_Dialog();
                            }
                            if (WebService.execute_custom_progress_dialog) {
                                if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                                    city_list_progress_block.setVisibility(View.GONE);
                                }
                            }
                            // Error reports are sent only when WebService.isCallErrorAPI is set.
                            if (WebService.isCallErrorAPI == true) {
                                eh.add_error_report("Screen_City_List", "CATCH get_sel_country_city_list:" + ex.getMessage().toString(), eh.getAndroidVersion());
                            }
                            // The offset moves back one page and paging is re-enabled, so the next
                            // bottom scroll, which adds length again, repeats the same start_idx;
                            // a failed first page goes from 0 to -10 and returns to 0.
                            next_start_idx -= length;
                            next_record = true;
                            list_lbl_norecord_found_city.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (WebService.execute_dialog) {
                            if (ah.is_show_Custom_Progress_Dialog())
                                ah.Close_Custom_Progress_Dialog();
                        }

                        if (WebService.execute_custom_progress_dialog) {
                            if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                                city_list_progress_block.setVisibility(View.GONE);
                            }
                        }
                        if (WebService.isCallErrorAPI == true) {
                            eh.add_error_report("Screen_City_List", "CATCH get_sel_country_city_list onErrorResponse:" + error.getMessage(), eh.getAndroidVersion());
                        }
                        // The failed page is asked for again at the next scroll to the bottom.
                        next_start_idx -= length;
                        next_record = true;
                        list_lbl_norecord_found_city.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            // Volley calls getParams when building the POST body, so the offset, country and
            // location are read at send time, not when the request was created.
            @Override
            protected Map<String, String> getParams() {
                //Adding parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("countryid",""+country_id);
                params.put("start_idx", "" + next_start_idx);
                params.put("length", "" + length);
                params.put("lat", "" + WebService.my_latitude);
                params.put("long", "" + WebService.my_longitude);
                params.put("device_detail", "" + eh.getAndroidVersion().toString());
                if (WebService.DEVELOPER_MODE == true) {
                    Log.e("param", "" + WebService.GET_SEL_COUNTRY_CITY_LIST + "#" + params);
                }
                return params;
            }

            // Volley orders queued requests by this priority, taken from a shared setting in
            // WebService.
            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        // Responses are not cached, so each page is fetched from the server; the timeout comes
        // from WebService.millisecond_volley, with Volley's default retry count and backoff.
        myReq.setShouldCache(false);
        myReq.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is sent once it is added to the queue obtained from WebService for this
        // context.
        RequestQueue rq = WebService.getRequestQueue(mContext);
        rq.add(myReq);
    }

    /**
     * Inflates one row per entry of WebService.model_home_detail for indexes start_index up to but
     * not including last_index and appends them to city_list_sample, so each range must follow on
     * from the rows already shown.
     */
    public void set_data(int start_index, int last_index) {
        try {
            for (int i = start_index; i < last_index; i++) {
                // Inflated with no parent, so the root's XML layout attributes are not applied and
                // addView gives the row the container's default layout parameters.
                itemView = LayoutInflater.from(mContext).inflate(R.layout.screen_city_list_row_item_design, null);
                ProportionalImageView img_home_detail_item_country = (ProportionalImageView) itemView.findViewById(R.id.img_home_detail_item_country);

                ModelCity modelHomeDetailCountry = WebService.model_home_detail.get(i);

                // The index is copied into a final local so each row's click listener keeps its
                // own position.
                final int pos = i;

               // City
                SimpleTarget target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        img_home_detail_item_country.setImageBitmap(resource);
                    }
                };
                // The image is decoded as a bitmap at 400 by 300, kept out of the memory cache but
                // stored on disk in both source and resized form, and set on the row's image view
                // without animation when ready.
                Glide.with(mContext)
                        .load(modelHomeDetailCountry.menu_img())
                        .asBitmap()
                        .override(400, 300)
                        .skipMemoryCache(true)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(target);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // pos indexes WebService.model_home_detail and country_id is read from the
                       // field at tap time; the category tab list is cleared before the restaurant
                       // screen opens.
                       WebService.menu_type_swipe_enable=false; //disable swipe view
                        WebService.model_home_detail_category_tab.clear();
                        intent = new Intent(mContext, Screen_Restaurant_Tab.class);
                        intent.putExtra("pos", ""+pos);
                        intent.putExtra("country_id", ""+country_id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(intent);
                        overridePendingTransition(0,0);
                    }
                });

                //Adding listbox to scrollView
                city_list_sample.addView(itemView);
            }
        } catch (Exception e) {
            // An exception stops the loop, so rows already added stay, later ones are not shown,
            // and an alert with the message appears.
            ah.Show_Alert_Dialog(mContext, "CATCH SET VIEW:" + e.getMessage());
            if (WebService.isCallErrorAPI == true) {
                eh.add_error_report("Screen_City_List", "CATCH set_data:" + e.getMessage().toString(), eh.getAndroidVersion());
            }
        }
    }

    /**
     * Called for every scroll change; loads the next page only when paging is on and the last
     * child's bottom matches the visible bottom exactly.
     */
    @Override
    public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldX, int oldY) {
        // We take the last son in the scrollview
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // Example: a last child bottom of 2000, view height 800 and scrollY 1200 give diff 0 and
        // trigger a load; scrollY 1190 gives 10 and does nothing.
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        // if diff is zero, then the bottom has been reached
        if (next_record) {
            if (diff == 0) {
                // Cleared before the request starts, so repeated scroll callbacks at the bottom
                // cannot queue duplicate pages. Only a response that adds rows turns it back on,
                // or a failed one, which also moves the offset back to ask for the page again.
                next_record = false;
                // The offset advances one page before the request, so with length 10 the second
                // page asks for start_idx 10 and the third for 20.
                next_start_idx += length;
                // The same flag as in Body picks between the server and the fixed sample list.
                if (WebService.excute_service) {
                    get_sel_country_city_list();
                } else {
                    get_sample_data();
                }
            } else {
                view.getTop();
            }
        }
    }
}
