/*
 * Shows a paged list of restaurants that match filters passed in by the launching intent, fetching
 * them a page at a time from a search endpoint over POST with Volley. onCreate reads the filters,
 * and setData resets the paging state and asks for the first page. get_restaurant_category_1_data
 * then appends each parsed row to the shared WebService.model_restaurant_search list, and
 * set_restaurant_special_dish_list inflates only the rows that page added. before_idx and
 * after_idx mark where those new rows sit in the shared list, while next_record and next_start_idx
 * are the paging state that onScrollChanged reads to fetch the next page once the scroll view
 * reaches its bottom. Tapping a row opens the details screen for that restaurant's id.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basic.appbasiclibs.mycustom.CircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dortero.menudeldiaapp.model.ModelRestaurantSpecialDishDetail;
import com.dortero.menudeldiaapp.model.ModelRestaurantTabItem;
import com.dortero.menudeldiaapp.model.ModelRestaurantTabItemAmenitiesImage;
import com.dortero.menudeldiaapp.model.ModelRestaurantTabItemList;
import com.dortero.menudeldiaapp.utils.EndlessScrollListener;
import com.dortero.menudeldiaapp.utils.EndlessScrollView;
import com.dortero.menudeldiaapp.utils.ProportionalImageView;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own scroll listener, so bottom-of-list events drive paging. The paging fields are
 * read and written by Volley callbacks and scroll events, and Volley delivers both on the main
 * thread.
 */
public class Screen_Search_Restaurant extends MasterBaseAppCompatActivity implements EndlessScrollListener {
    Context mContext;
    View menu_block, restaurant_search_share_block;
    View itemView;
    ImageView img_menu;
    TextView lbl_no_record_tab_item;
    RelativeLayout tab_item_progress_block;
    LinearLayout restaurant_starter_list;
    /**
     * length is the page size, set to 10 in onCreate and sent as the length parameter. before_idx
     * and after_idx hold the shared list's size before and after a page is parsed, so the indexes
     * between them are exactly that page's new rows.
     */
    int length,before_idx, after_idx;
    protected boolean mIsVisibleToUser;
    /**
     * Gate for loading more: while true, the next bottom-of-scroll event starts a request. After a
     * response it ends up true only when a full page of rows was added.
     */
    boolean next_record = true;
    ModelRestaurantTabItemList restaurant_special_dish_listing = new ModelRestaurantTabItemList();
    Intent intent;
    /**
     * Offset sent as start_idx. Each scroll-triggered load adds length to it, so with a page size
     * of 10 the requests ask for 0, 10, 20 and so on.
     */
    int next_start_idx = 0;

    String tmp_start_idx = "0";
    /**
     * Buffer reused for every row: it is cleared and refilled with that row's amenity image URLs
     * before they are drawn.
     */
    ArrayList<String> amenities_img = new ArrayList<String>();
    /**
     * Overwritten for each inflated row, so it only ever holds the views of the row currently
     * being built.
     */
    RecordHolder holder = null;
    RecordHolder2 holder2 = null;
    int item_total = 0;
    float price_total = 0;
    /**
     * Copy of every entry in the shared search list, rebuilt after each page that adds rows. Its
     * size decides whether the empty-result label shows.
     */
    ArrayList<ModelRestaurantTabItem> model_restaurant_starters = new ArrayList<ModelRestaurantTabItem>();
    ArrayList<ModelRestaurantTabItem> tmp_model_restaurant_starters = new ArrayList<ModelRestaurantTabItem>();

    /**
     * Search filters, each left empty unless the launching intent carries it. They are sent
     * unchanged as POST parameters with every page request.
     */
    String country_id = "", city_id = "", menufilter_id = "", tag_id = "", amenities_id = "", restaurant_search = "", from_search = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_search_restaurant);

        mContext = this;
        act = this;

        FindViewById();
        // The page size must be set before Body starts the first request, because getParams and
        // the response handler both read it.
        length = 10;

        // An extra is read only when the bundle holds a value for its key, so an absent key keeps
        // the empty default.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("country_id") != null) {
                    country_id = "" + getIntent().getStringExtra("country_id");
                }
                if (getIntent().getExtras().get("city_id") != null) {
                    city_id = "" + getIntent().getStringExtra("city_id");
                }
                if (getIntent().getExtras().get("menufilter_id") != null) {
                    menufilter_id = "" + getIntent().getStringExtra("menufilter_id");
                }
                if (getIntent().getExtras().get("tag_id") != null) {
                    tag_id = "" + getIntent().getStringExtra("tag_id");
                }
                if (getIntent().getExtras().get("amenities_id") != null) {
                    amenities_id = "" + getIntent().getStringExtra("amenities_id");
                }
                if (getIntent().getExtras().get("restaurant_search") != null) {
                    restaurant_search = "" + getIntent().getStringExtra("restaurant_search");
                }
                if (getIntent().getExtras().get("from_search") != null) {
                    from_search = "" + getIntent().getStringExtra("from_search");
                }


            }


        }


        // Body runs before Header, so the first request is already queued when the toolbar
        // listeners and drawer are wired.
        Body();
        Header();
    }

    public void Header() {
        // The shared swipe flag picks between two modes. When it is set, the screen gets a
        // slide-out drawer and a menu icon. When it is not, the screen gets a back icon that sets
        // the flag again and closes the screen with no exit animation.
        if (WebService.menu_type_swipe_enable) {
            sd.slide_drawer_layout(true, act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sd.show_menu(mContext);
                }
            });
        } else {
            sd.slide_drawer_layout(false, act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restored before finishing so that later Header calls choose the drawer mode
                    // again.
                    WebService.menu_type_swipe_enable = true;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });


        }

        restaurant_search_share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
    }

    /**
     * Delegates straight to setData, which performs the reset and the first request.
     */
    public void Body() {


        setData();
    }

    /**
     * Restarts paging from offset 0 and empties the on-screen list. The shared search list is not
     * emptied here, so before_idx for the first page is whatever size that list already has. With
     * no connection nothing is requested, and the user gets an alert instead.
     */
    public void setData() {
        try {
            if (uf.chkinternet()) {
                next_start_idx = 0;
                before_idx = 0;
                after_idx = 0;
                tmp_start_idx = "0";
                next_record = true;
                restaurant_starter_list.removeAllViews();
                get_restaurant_category_1_data();
            } else {
                ah.alert(sh.get_string(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            ah.Show_Alert_Dialog("setData:" + e.getMessage());
        }
    }

    /**
     * Scans the shared search list in order and is true when any entry's restaurant id equals
     * str_id.
     */
    private boolean found_position_id(String str_id) {
        int result_id = -1;
        for (int i = 0; i < WebService.model_restaurant_search.size(); i++) {
            if (WebService.model_restaurant_search.get(i).restaurant_dish_item_id().equals(str_id)) {
                result_id = i;
                break;
            }
        }
        return result_id != -1;
    }

    /**
     * Same scan as found_position_id, but returns the index of the first matching entry, or -1
     * when none matches.
     */
    private int found_position_of_item_id(String str_id) {
        int result_id = -1;
        for (int i = 0; i < WebService.model_restaurant_search.size(); i++) {
            if (WebService.model_restaurant_search.get(i).restaurant_dish_item_id().equals(str_id)) {
                result_id = i;
                break;
            }
        }
        return result_id;
    }

    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        restaurant_search_share_block = findViewById(R.id.share_block);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        lbl_no_record_tab_item = (TextView) findViewById(R.id.lbl_no_record_tab_item);
        tab_item_progress_block = (RelativeLayout) findViewById(R.id.tab_item_progress_block);
        restaurant_starter_list = (LinearLayout) findViewById(R.id.restaurant_starter_list);
        // This activity receives the scroll view's scroll callbacks for paging.
        EndlessScrollView restaurant_search_list_scroll = (EndlessScrollView) findViewById(R.id.restaurant_search_list_scroll);
        restaurant_search_list_scroll.setScrollViewListener(this);
    }

    /**
     * Both bounds start at the shared list's current size. If the response adds nothing,
     * before_idx still equals after_idx and no rows are drawn.
     */
    public void get_restaurant_category_1_data() {
        before_idx = WebService.model_restaurant_search.size();
        StringRequest postRequest;
        after_idx = WebService.model_restaurant_search.size();
        // The inline progress block stays visible until a callback runs. Both the response path,
        // including its catch, and the error path hide it again.
        tab_item_progress_block.setVisibility(View.VISIBLE);
        postRequest = new StringRequest(Request.Method.POST, WebService.GET_SEARCH_RESTAURANTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        tab_item_progress_block.setVisibility(View.GONE);
                        if (WebService.DEVELOPER_MODE) {
                            Log.e("response", "" + response);
                        }
                        String exception_msg = "";
                        try {
                            String status, msg;

                            JSONObject main_object = new JSONObject(response);
                            JSONArray get_items = new JSONArray();
                            JSONObject menu_items_detail = new JSONObject();
                            ModelRestaurantTabItem modelRestaurantSpecialDish;
                            status = main_object.getString("status");
                            msg = main_object.getString("msg");
                            // Status 1 carries the rows in data as a JSON array string. Status 3
                            // shows the server message and logs the user out. Any other status
                            // adds nothing, so the checks after this block turn paging off.
                            if (status.equals("1")) {
                                get_items = new JSONArray(main_object.getString("data"));
                                // A first setting of next_record from the raw row count; the
                                // checks after the loop decide its final value.
                                if (get_items.length() >= length) {
                                    next_record = true;
                                } else if (get_items.length() <= 0) {
                                    next_record = false;
                                } else if (get_items.length() < length) {
                                    next_record = false;
                                }
                                for (int i = 0; i < get_items.length(); i++) {
                                    menu_items_detail = get_items.getJSONObject(i);
                                    modelRestaurantSpecialDish = new ModelRestaurantTabItem();
                                    // Every row gets the same fixed special-dish list parsed from
                                    // this literal. The constant values set around it fill fields
                                    // that the search result does not supply.
                                    modelRestaurantSpecialDish.restaurant_special_dish_detail(get_restaurant_special_dish_detail("[{\"dish_id\":\"2\",\"dish_name\":\"Glutan Free\",\"image_name\":\"ic_restaurant_glutan_free\",\"image_status\":\"2\"},{\"dish_id\":\"4\",\"dish_name\":\"Vegan\",\"image_name\":\"ic_restaurant_vegan\",\"image_status\":\"4\"}]"));
                                    // item_fix_id is the same for every row;
                                    // set_restaurant_special_dish_list appends the row's index to
                                    // it to build a unique view tag.
                                    modelRestaurantSpecialDish.item_fix_id("id");
                                    modelRestaurantSpecialDish.category_name("name");
                                    modelRestaurantSpecialDish.item_my_order_desc("");
                                    // getString throws when a key is absent, which ends the loop
                                    // in the catch. Rows added before that point are taken back
                                    // out of the shared list there, as none of them is inflated.
                                    modelRestaurantSpecialDish.restaurant_dish_item_id(menu_items_detail.getString("id"));
                                    modelRestaurantSpecialDish.restaurant_dish_item_name(menu_items_detail.getString("restaurant_name"));
                                    modelRestaurantSpecialDish.restaurant_address(menu_items_detail.getString("address"));
                                    // distanceInKM and image_url are optional: a missing key
                                    // stores an empty string instead of failing the row, unlike
                                    // id, restaurant_name, address and amenities.
                                    if(menu_items_detail.has("distanceInKM"))
                                        modelRestaurantSpecialDish.restaurant_distance_in_km(menu_items_detail.getString("distanceInKM"));
                                    else
                                        modelRestaurantSpecialDish.restaurant_distance_in_km("");
                                    if(menu_items_detail.has("image_url"))
                                    {
                                        // A blank image_url is stored as empty, so the row later
                                        // skips the image load and keeps its layout background.
                                        if (!sh.check_blank_data("" + menu_items_detail.getString("image_url"))) {
                                            modelRestaurantSpecialDish.item_img(menu_items_detail.getString("image_url"));
                                        } else {
                                            modelRestaurantSpecialDish.item_img("");
                                        }
                                    }
                                    else
                                        modelRestaurantSpecialDish.item_img("");
                                    modelRestaurantSpecialDish.restaurant_dish_item_price("");
                                    modelRestaurantSpecialDish.restaurant_dish_item_short_description("");
                                    modelRestaurantSpecialDish.restaurant_dish_item_long_description("");
                                    // The amenities value is parsed as a JSON array string. A
                                    // malformed value gives an empty or partial list rather than
                                    // an exception.
                                    modelRestaurantSpecialDish.restaurant_special_dish_image(get_restaurant_amenities_image(menu_items_detail.getString("amenities")));
                                    modelRestaurantSpecialDish.restaurant_dish_item_category("name");
                                    modelRestaurantSpecialDish.restaurant_dish_min_qty("1");
                                    modelRestaurantSpecialDish.restaurant_dish_max_qty("99");
                                    modelRestaurantSpecialDish.set_restaurant_dish_qty("0");
                                    modelRestaurantSpecialDish.item_is_my_favorite("");
                                    // The shared search list is the one drawn from and trimmed on
                                    // failure, and it keeps growing across pages.
                                    restaurant_special_dish_listing.add_special_dish_lst(modelRestaurantSpecialDish);
                                    WebService.model_restaurant_search.add(modelRestaurantSpecialDish);
                                }
                            } else if (status.equals("3")) {
                                ah.alert(msg);
                                mydb.logout(mContext, act);
                            }

                            // Rows are drawn only when this response grew the shared list. All
                            // entries get their quantity reset to 0 and the starters copy is
                            // rebuilt in full, but set_restaurant_special_dish_list inflates only
                            // indexes before_idx through after_idx - 1.
                            after_idx = WebService.model_restaurant_search.size();
                            if (before_idx != after_idx) {
                                model_restaurant_starters.clear();
                                for (int i = 0; i < WebService.model_restaurant_search.size(); i++) {
                                    WebService.model_restaurant_search.get(i).set_restaurant_dish_qty("0");
                                    model_restaurant_starters.add(WebService.model_restaurant_search.get(i));
                                }
                                set_restaurant_special_dish_list(model_restaurant_starters, before_idx, after_idx);
                                next_record = true;
                            }

                            // Final paging rule: loading stays on only when the shared list holds
                            // at least length entries and this page added at least length rows.
                            // With length 10 and before_idx 20, a page of 10 rows gives after_idx
                            // 30 and keeps it on; a page of 4 gives 24, and 4 < 10 turns it off.
                            if (WebService.model_restaurant_search.size() < length) {
                                next_record = false;
                            }

                            if (after_idx - before_idx < length) {
                                next_record = false;
                            }

                            // The empty label shows only when no entry has been collected,
                            // counting all pages loaded so far.
                            if (model_restaurant_starters.size() > 0) {
                                lbl_no_record_tab_item.setVisibility(View.GONE);
                            } else {
                                lbl_no_record_tab_item.setVisibility(View.VISIBLE);
                            }


                        } catch (Exception e) {
                            // Any parsing failure lands here. next_record keeps whatever value it
                            // held when the exception was thrown, so paging can stay off after a
                            // bad page.
                            e.printStackTrace();
                            exception_msg = "" + e.getMessage();
                            while (WebService.model_restaurant_search.size() > before_idx) {
                                WebService.model_restaurant_search.remove(WebService.model_restaurant_search.size() - 1);
                            }
                            ah.Show_Alert_Dialog("CATCH API:" + e.getMessage());
                            tab_item_progress_block.setVisibility(View.GONE);
                        }
                        // When WebService.debug is set, a non-blank exception message is also
                        // filed as an error report along with mydb.get_details().
                        if (WebService.debug) {
                            if (!sh.check_blank_data(exception_msg)) {
                                eh.add_error_report("Screen_Restaurant_Category_1", "CATCH GetMenuItemsByCategory:" + exception_msg, mydb.get_details());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure the offset steps back and paging is switched on
                        // again, so the next scroll to the bottom asks for the same page again.
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            // Also closes the full-screen progress dialog if one is showing,
                            // although this request itself only shows the inline block.
                            ah.Close_Custom_Progress_Dialog();
                        }
                        tab_item_progress_block.setVisibility(View.GONE);
                        next_start_idx = next_start_idx - length;
                        next_record = true;
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params;

                // Built on each call, so the start_idx sent is the value next_start_idx holds when
                // Volley asks for the parameters.
                params = new HashMap<String, String>();
                params.put("countryid", "" + country_id);
                params.put("cityid", "" + city_id);
                params.put("menufilterid", "" + menufilter_id);
                params.put("tagid", "" + tag_id);
                params.put("amenitiesid", "" + amenities_id);
                params.put("resturant_name", "" + restaurant_search);
                // An unknown location is sent as 0 for latitude and longitude rather than as an
                // empty value.
                if (WebService.my_latitude.equals(""))
                    params.put("lat", "0");
                else
                    params.put("lat", "" + WebService.my_latitude);
                if (WebService.my_longitude.equals(""))
                    params.put("long", "0");
                else
                    params.put("long", "" + WebService.my_longitude);
                params.put("start_idx", "" + next_start_idx);
                params.put("length", "" + length);
                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", "" + WebService.GET_SEARCH_RESTAURANTS + "#" + params);
                }
                return params;
            }
        };
        // Responses are never cached, so asking again for the same offset always reaches the
        // server. The timeout comes from WebService.millisecond_volley, with Volley's default
        // retry count and backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every page request goes to the app's one shared request queue.
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Turns the amenities JSON array string into image models. Each object's name fills both ids,
     * and its image, with double quotes stripped, becomes the URL. Errors are swallowed: a bad
     * element ends the loop and the entries before it are still returned, and a string that does
     * not parse as an array gives an empty list.
     */
    public ArrayList<ModelRestaurantTabItemAmenitiesImage> get_restaurant_amenities_image(String amenities_img) {
        ModelRestaurantTabItemAmenitiesImage modelAmenitiesImage;
        ArrayList<ModelRestaurantTabItemAmenitiesImage> restaurant_special_item_amenities_images = new ArrayList<ModelRestaurantTabItemAmenitiesImage>();
        JSONArray jsn_amenities_img = new JSONArray();
        JSONObject jsb_amenities_img = new JSONObject();
        try {
            jsn_amenities_img = new JSONArray(amenities_img);
            for (int i = 0; i < jsn_amenities_img.length(); i++) {
                modelAmenitiesImage = new ModelRestaurantTabItemAmenitiesImage();
                jsb_amenities_img = jsn_amenities_img.getJSONObject(i);
                modelAmenitiesImage.image_id(jsb_amenities_img.getString("name"));
                modelAmenitiesImage.menu_item_id(jsb_amenities_img.getString("name"));
                modelAmenitiesImage.restaurant_special_dish_item_images(jsb_amenities_img.getString("image").replace("\"", ""));
                restaurant_special_item_amenities_images.add(modelAmenitiesImage);
            }
        } catch (Exception e) {

        }
        return restaurant_special_item_amenities_images;
    }

    /**
     * Same pattern for special-dish details: the four string fields of each object are copied with
     * double quotes removed. A failure returns only the entries parsed before it.
     */
    public ArrayList<ModelRestaurantSpecialDishDetail> get_restaurant_special_dish_detail(String special_dish_details) {
        ModelRestaurantSpecialDishDetail modelRestaurantSpecialDishDetail;
        ArrayList<ModelRestaurantSpecialDishDetail> restaurant_special_dish_details = new ArrayList<ModelRestaurantSpecialDishDetail>();
        JSONArray jsn_special_dish_details = new JSONArray();
        JSONObject jsb_special_dish_details = new JSONObject();
        try {
            jsn_special_dish_details = new JSONArray(special_dish_details);
            for (int i = 0; i < jsn_special_dish_details.length(); i++) {
                modelRestaurantSpecialDishDetail = new ModelRestaurantSpecialDishDetail();
                jsb_special_dish_details = jsn_special_dish_details.getJSONObject(i);
                modelRestaurantSpecialDishDetail.restaurant_dish_id(jsb_special_dish_details.getString("dish_id").replace("\"", ""));
                modelRestaurantSpecialDishDetail.restaurant_dish_name(jsb_special_dish_details.getString("dish_name").replace("\"", ""));
                modelRestaurantSpecialDishDetail.restaurant_dish_image_name(jsb_special_dish_details.getString("image_name").replace("\"", ""));
                modelRestaurantSpecialDishDetail.restaurant_dish_image_status(jsb_special_dish_details.getString("image_status").replace("\"", ""));
                restaurant_special_dish_details.add(modelRestaurantSpecialDishDetail);
            }
        } catch (Exception e) {

        }
        return restaurant_special_dish_details;
    }

    /**
     * Inflates one row for each index in [start_idx, end_idx) of restaurant_starters and appends
     * it to the list layout, so the indexes are positions in the full list, not within the page.
     * Each row's tag is item_fix_id, an underscore and the index, and set_restaurant_amenities
     * uses that tag to find the row again. An exception stops the loop and shows an alert, and
     * rows added before it stay on screen.
     */
    public void set_restaurant_special_dish_list(ArrayList<ModelRestaurantTabItem> restaurant_starters, int start_idx, int end_idx) {
        try {
            for (int i = start_idx; i < end_idx; i++) {
                final View itemView = LayoutInflater.from(mContext).inflate(R.layout.screen_restaurant_tab_item_list_design, null);
                itemView.setTag(restaurant_starters.get(i).item_fix_id() + "_" + i);
                final int p = i;
                Log.d("SET", restaurant_starters.get(i).item_fix_id() + "_" + i);
                holder = new RecordHolder();
                tmp_model_restaurant_starters = restaurant_starters;
                holder.lbl_view_details = (TextView) itemView.findViewById(R.id.lbl_view_details);
                holder.amenities_block_outer = itemView.findViewById(R.id.amenities_block_outer);
                holder.amenities_block = (LinearLayout) itemView.findViewById(R.id.amenities_block);
                holder.img_tab_list_item = (ProportionalImageView) itemView.findViewById(R.id.img_tab_list_item);
                holder.img_tab_list_item_copy = (ProportionalImageView) itemView.findViewById(R.id.img_tab_list_item_copy);
                holder.lbl_view_details.setText(restaurant_starters.get(i).restaurant_dish_item_name() + " " + restaurant_starters.get(i).restaurant_distance_in_km());

                tmp_model_restaurant_starters = restaurant_starters;
                ModelRestaurantTabItem model_starter = restaurant_starters.get(i);
                Log.d("IMG", "" + tmp_model_restaurant_starters.get(i).item_img());

                // A row with a blank image URL skips Glide and keeps the layout background.
                // Otherwise the background is cleared, and the same URL is loaded into both image
                // views without the default animation.
                if (!sh.check_blank_data("" + tmp_model_restaurant_starters.get(i).item_img())) {
                    holder.img_tab_list_item.setBackground(null);
                    Glide.with(mContext).load(tmp_model_restaurant_starters.get(i).item_img()).dontAnimate().into(holder.img_tab_list_item);
                    holder.img_tab_list_item_copy.setBackground(null);
                    Glide.with(mContext).load(tmp_model_restaurant_starters.get(i).item_img()).dontAnimate().into(holder.img_tab_list_item_copy);
                }

                Log.d("TAGIMG", "URL:" + "" + tmp_model_restaurant_starters.get(i).item_img());

                // p is captured per row, so each listener opens the restaurant at its own index
                // even after later pages are appended.
                View.OnClickListener listener = new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clearing the shared swipe flag makes Header pick the back-icon mode when
                        // it next runs, and the detail image list is emptied before the details
                        // screen starts.
                        WebService.menu_type_swipe_enable = false;
                        WebService.model_restaurant_detail_desc_img.clear();
                        intent = new Intent(mContext, Screen_Restaurant_Tab_Item_Details.class);
                        intent.putExtra("id", "" + restaurant_starters.get(p).restaurant_dish_item_id());
                        intent.putExtra("from_search", "1");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(intent);
                        act.overridePendingTransition(0, 0);
                    }
                };
                itemView.setOnClickListener(listener);
                // The row must be attached before set_restaurant_amenities runs, because that
                // method finds the row by its tag inside restaurant_starter_list.
                restaurant_starter_list.addView(itemView);

                ArrayList<ModelRestaurantTabItemAmenitiesImage> restaurant_special_items_amenities_image = restaurant_starters.get(i).restaurant_special_dish_image();
                // The buffer is cleared for each row so only this row's amenity URLs are passed
                // on. The end index passed is the number of amenity models, which matches the
                // buffer's size.
                amenities_img.clear();
                for (int io = 0; io < restaurant_special_items_amenities_image.size(); io++) {
                    amenities_img.add(restaurant_special_items_amenities_image.get(io).restaurant_special_dish_item_images());
                }
                set_restaurant_amenities(restaurant_starters, amenities_img, 0, restaurant_special_items_amenities_image.size(), i, itemView);


            }
        } catch (Exception e) {
            ah.Show_Alert_Dialog("SET DATA CATCHHH:" + e.getMessage());
        }
    }

    /**
     * Adds one round icon for each URL in [start_idx, end_idx) to the amenities block of row j,
     * found by the tag set_restaurant_special_dish_list gave it. Each icon is loaded at 100 by 100
     * with high priority, cropped to a circle, and replaced by the placeholder drawable on error.
     * Any exception is shown as an alert and stops the remaining icons for that row.
     */
    public void set_restaurant_amenities(ArrayList<ModelRestaurantTabItem> restaurant_starters, ArrayList<String> restaurant_amenities, int start_idx, int end_idx, int j, View item) {
        try {
            LinearLayout amenities_block = null;
            View v = restaurant_starter_list.findViewWithTag(restaurant_starters.get(j).item_fix_id() + "_" + j);

            Log.d("FIND:", restaurant_starters.get(j).item_fix_id() + "_" + j);

            if (v != null) {
                RelativeLayout amenities_block_outer = (RelativeLayout) v.findViewById(R.id.amenities_block_outer);
                amenities_block = (LinearLayout) v.findViewById(R.id.amenities_block);
            }
            for (int i = start_idx; i < end_idx; i++) {

                View amenities_view_item = LayoutInflater.from(mContext).inflate(R.layout.row_item_amenities, null);
                // Tagged with the URL plus its position within this row's amenities.
                amenities_view_item.setTag("" + restaurant_amenities.get(i) + "_" + i);

                ImageView img_amenities = (ImageView) amenities_view_item.findViewById(R.id.img_amenities);

                Log.d("AMENITIES:", "" + restaurant_amenities.get(i));


                Glide.with(mContext).load(restaurant_amenities.get(i)).
                        override(100, 100).priority(Priority.HIGH).
                        error(R.drawable.ic_profile_placeholder).
                        bitmapTransform(new CircleTransform(mContext, "")).into(img_amenities);
                amenities_block.addView(amenities_view_item);
            }
        } catch (Exception e) {
            ah.Show_Alert_Dialog("SET DATA AMENITIES CATCH:" + e.getMessage());
        }
    }



    // Loads the next page once the list is scrolled to the very bottom.
    @Override
    public void onScrollChanged(EndlessScrollView scrollView,
                                int x, int y, int oldx, int oldy) {
        // diff is how far the content's bottom lies below the visible bottom edge, and 0 means the
        // end has been reached. For example, content ending at 2400 px in a 1600 px tall view
        // scrolled to 800 gives 2400 - (1600 + 800) = 0.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        if (next_record) {
            if (diff == 0) {
                // Paging is switched off before the request so repeated bottom events cannot start
                // another load. The response switches it back on if the page was full, and a
                // failed request does too.
                next_record = false;
                next_start_idx = next_start_idx + length;
                // The request is sent only while WebService.excute_service is set.
                if (WebService.excute_service)
                    get_restaurant_category_1_data();
            } else {
                y = view.getTop();
            }
        }
    }

    /**
     * View references for the row being inflated, filled in set_restaurant_special_dish_list.
     */
    static class RecordHolder {
        ProportionalImageView img_tab_list_item, img_tab_list_item_copy;
        TextView txt_dish_name, lbl_view_details;
        LinearLayout amenities_block;
        View amenities_block_outer;
    }

    static class RecordHolder2 {
        ImageView img_amenities;
    }
}
