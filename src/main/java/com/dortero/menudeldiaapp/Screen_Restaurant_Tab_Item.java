/*
 * Shows one tab of a paged list of restaurants for a menu id and city. Each restaurant is drawn as
 * a row with its name, distance, photo and a strip of amenity icons, and a tap opens a details
 * screen. Items for every tab live in the shared WebService.model_restaurant_starters list, marked
 * with their tab's id through item_fix_id, so a tab that already has items redraws from that list
 * instead of fetching. Becoming visible runs setData, which either redraws from the cache or calls
 * get_restaurant_category_1_data. That method appends a page of items (sample ones when
 * WebService.excute_service is false, otherwise parsed from a POST response) and redraws this
 * tab's rows through set_restaurant_special_dish_list, which fills each row's icons through
 * set_restaurant_amenities. Views are looked up in onActivityCreated, so drawing must not start
 * before that.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
 * Implements EndlessScrollListener so that FindViewById can register the fragment with its own
 * scroll view and receive scroll positions in onScrollChanged.
 */
public class Screen_Restaurant_Tab_Item extends MasterBaseFragment implements EndlessScrollListener {
    /**
     * item_view is the root inflated in onCreateView; FindViewById reads every child view from it,
     * so it must be set first.
     */
    View item_view, itemView;
    /**
     * Argument keys written by newInstance and read back in onCreate; every tab built here carries
     * all four.
     */
    private static final String ARG_POSITION = "position";
    private static final String ARG_NAME = "name";
    private static final String ARG_ID = "id";
    private static final String ARG_CITY_ID = "cityid";
    private int position;
    /**
     * Container the rows are appended to; it is emptied before each redraw and searched by tag in
     * set_restaurant_amenities.
     */
    LinearLayout restaurant_starter_list;
    TextView lbl_no_record_tab_item;
    RelativeLayout tab_item_progress_block;
    /**
     * True while another page may be requested; set from the size of each response and restored on
     * failure.
     */
    boolean next_record = true;
    /**
     * Collects every item this instance creates, through add_special_dish_lst, in both the sample
     * and the online paths.
     */
    ModelRestaurantTabItemList restaurant_special_dish_listing = new ModelRestaurantTabItemList();
    /**
     * Offset sent as start_idx; grows by length on each bottom scroll and shrinks by length when a
     * request fails.
     */
    int next_start_idx = 0;
    /**
     * before_idx and after_idx form the half-open range of indices into the local list that
     * set_restaurant_special_dish_list draws; after_idx is set to this tab's item count.
     */
    int before_idx = 0;
    int after_idx = 0;
    String tmp_start_idx = "0", id = "", name = "";
    /**
     * Page size sent as "length"; a response with fewer items than this ends paging.
     */
    int length = 10;
    Context mContext;
    Intent intent;
    /**
     * Scratch list reused for every row: it is cleared and refilled with that row's amenity URLs
     * just before set_restaurant_amenities runs.
     */
    ArrayList<String> amenities_img = new ArrayList<String>();

    /**
     * Replaced by a new holder for each row drawn, so after a redraw it refers to the views of the
     * last row.
     */
    RecordHolder holder = null;
    RecordHolder2 holder2 = null;

    int item_total = 0;
    float price_total = 0.00f;
    /**
     * This tab's items copied out of the shared cache; after a fetch, this is the list
     * set_restaurant_special_dish_list draws from.
     */
    ArrayList<ModelRestaurantTabItem> model_restaurant_starters = new ArrayList<>();
    /**
     * Filled with this tab's cached items in setData, and reassigned by
     * set_restaurant_special_dish_list to whatever list it is drawing.
     */
    ArrayList<ModelRestaurantTabItem> tmp_model_restaurant_starters = new ArrayList<>();
    String city_id = "";
    /**
     * Last value passed to setUserVisibleHint; onStart and onStop act only when it is true.
     */
    protected boolean mIsVisibleToUser;

    /**
     * Packs position, tab name, menu id and city id into the arguments bundle; Android keeps that
     * bundle when it re-creates the fragment, and onCreate reads it back.
     */
    public static Screen_Restaurant_Tab_Item newInstance(int position, String name_arg, String id_arg, String city_id_arg) {
        Screen_Restaurant_Tab_Item f = new Screen_Restaurant_Tab_Item();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARG_NAME, name_arg);
        b.putString(ARG_ID, id_arg);
        b.putString(ARG_CITY_ID, city_id_arg);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which newInstance guarantees. A missing id leaves
        // id null, and Integer.parseInt("" + id) in setData then throws on "null"; setData's catch
        // handles it.
        position = getArguments().getInt(ARG_POSITION);
        name = getArguments().getString(ARG_NAME);
        id = getArguments().getString(ARG_ID);
        city_id = getArguments().getString(ARG_CITY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext and act come from the host activity. Row inflation, the Glide loads and the tap
        // handler all use them, so they must be set before any drawing.
        mContext = getActivity();
        act = getActivity();
        item_view = inflater.inflate(R.layout.screen_restaurant_tab_item, container, false);
        return item_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setData, because setData and both loaders write into the views found
        // here; onStart, which may call setData, comes after this callback.
        FindViewById();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a tab that was marked visible before it was resumed: setUserVisibleHint skipped
        // it then, so setData runs here instead, and again on every later start.
        if (mIsVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mIsVisibleToUser) {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView, while the views setData uses are still null;
        // the isResumed check defers that case to onStart. Each time a resumed tab becomes
        // visible, setData rebuilds its rows.
        if (isResumed()) {
            if (mIsVisibleToUser) {
                onVisible();
            } else {
                onInVisible();
            }
        }
    }

    public void onVisible() {
        setData();
    }

    /**
     * Has no body; onStop and a false visibility hint both reach it.
     */
    public void onInVisible() {
    }

    /**
     * Returns true as soon as an item's item_fix_id is numerically equal to x, and false for an
     * empty list. item_fix_id goes through Integer.parseInt, so a non-numeric value throws
     * NumberFormatException, which setData's catch handles. The log prints
     * restaurant_dish_item_id, not the value being compared.
     */
    public boolean intArrayContains(ArrayList<ModelRestaurantTabItem> array, int x) {

        boolean res = false;
        // traverse in the array
        for (int i = 0; i < array.size(); i++) {

            Log.d("intArrayContains:",""+array.get(i).restaurant_dish_item_id()+"=="+x);
            if (Integer.parseInt("" + array.get(i).item_fix_id()) == x) {

                res = true;
                break;
            }
        }
        return res;
    }

    /**
     * Chooses between loading and redrawing. If the shared cache holds no item for this tab id,
     * paging goes back to the first page and a load starts. Otherwise this tab's cached items are
     * collected with their quantity reset to "0" and drawn. The cached branch leaves
     * next_start_idx and next_record as they are, so a later bottom scroll continues from this
     * instance's last offset.
     */
    public void setData() {
        try {
            // When uf.chkinternet() returns false, neither branch runs and the
            // no_internet_connection string is passed to ah.alert.
            if (uf.chkinternet()) {
                if (WebService.excute_service) {
                    // First visit for this tab id: offsets return to 0 and next_record to true, so
                    // the request asks for start_idx 0, and old rows are removed before new ones
                    // arrive.
                    if (intArrayContains(WebService.model_restaurant_starters, Integer.parseInt("" + id)) == false) {
                        next_start_idx = 0;
                        before_idx = 0;
                        after_idx = 0;
                        tmp_start_idx = "0";
                        next_record = true;
                        restaurant_starter_list.removeAllViews();
                        get_restaurant_category_1_data();
                    } else {
                        // Online with cached items: both lists and the rows are cleared first, so
                        // the redraw below starts from an empty list.
                        model_restaurant_starters.clear();
                        tmp_model_restaurant_starters.clear();
                        restaurant_starter_list.removeAllViews();

                        for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                            if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                                // The quantity is set on the cached object itself, and that same
                                // object is added to the temporary list, so the shared cache sees
                                // the "0" too.
                                WebService.model_restaurant_starters.get(i_fix).set_restaurant_dish_qty("0");
                                Log.d("SEARCHITEMAF", "QTY:" + WebService.model_restaurant_starters.get(i_fix).get_restaurant_dish_qty());
                                tmp_model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                            }
                        }

                        // All of this tab's cached items, whatever paging state this instance holds.
                        set_restaurant_special_dish_list(tmp_model_restaurant_starters, 0, tmp_model_restaurant_starters.size());
                    }
                } else {
                    // Same decision when the service flag is off; only the range drawn at the end
                    // differs.
                    if (intArrayContains(WebService.model_restaurant_starters, Integer.parseInt("" + id)) == false) {
                        next_start_idx = 0;
                        before_idx = 0;
                        after_idx = 0;
                        tmp_start_idx = "0";
                        next_record = true;
                        restaurant_starter_list.removeAllViews();
                        get_restaurant_category_1_data();
                    } else {
                        model_restaurant_starters.clear();
                        tmp_model_restaurant_starters.clear();
                        restaurant_starter_list.removeAllViews();

                        for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                            if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                                WebService.model_restaurant_starters.get(i_fix).set_restaurant_dish_qty("0");
                                Log.d("SEARCHITEMAF", "QTY:" + WebService.model_restaurant_starters.get(i_fix).get_restaurant_dish_qty());
                                tmp_model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                            }
                        }

                        // Draws this instance's before_idx..after_idx range instead of the full
                        // size; these are the values last computed in
                        // get_restaurant_category_1_data, or 0 and 0 if it never ran on this
                        // instance.
                        set_restaurant_special_dish_list(tmp_model_restaurant_starters, before_idx, after_idx);
                    }
                }
            } else {
                ah.alert(sh.get_string(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            // Any exception above, such as a parse error or a null view, ends in a single dialog
            // message prefixed with "setData:".
            ah.Show_Alert_Dialog("setData:" + e.getMessage());
        }
    }

    /**
     * Linear search of the shared cache by restaurant_dish_item_id, not by tab id; true when some
     * item matches. It compares strings, so "5" and "05" do not match.
     */
    private boolean found_position_id(String position_id) {
        int position = -1;
        for (int j = 0; j < WebService.model_restaurant_starters.size(); j++) {
            if (WebService.model_restaurant_starters.get(j).restaurant_dish_item_id().equals(position_id)) {
                position = j;
                break;
            }
        }
        if (position != -1) {
            return true;
        }
        return false;
    }

    /**
     * Same search, but returns the first matching index or -1; both return statements give the
     * same value.
     */
    private int found_position_of_item_id(String position_id) {
        int position = -1;
        for (int j = 0; j < WebService.model_restaurant_starters.size(); j++) {
            if (WebService.model_restaurant_starters.get(j).restaurant_dish_item_id().equals(position_id)) {
                position = j;
                break;
            }
        }
        if (position != -1) {
            return position;
        }
        return position;
    }

    /**
     * Reads the label, progress block and list from item_view, which onCreateView must have set.
     */
    public void FindViewById() {
        lbl_no_record_tab_item = item_view.findViewById(R.id.lbl_no_record_tab_item);
        tab_item_progress_block = item_view.findViewById(R.id.tab_item_progress_block);
        restaurant_starter_list = item_view.findViewById(R.id.restaurant_starter_list);
        // Each tab's own scroll view reports to that tab.
        EndlessScrollView restaurant_starter_list_scroll = item_view.findViewById(R.id.restaurant_starter_list_scroll);
        restaurant_starter_list_scroll.setScrollViewListener(this);
    }

    public void data_display() {
    }

    /**
     * Loads one page for this tab, then redraws. Both modes end the same way: after_idx becomes
     * this tab's cached item count, the before_idx/after_idx pair is stored on each such item, the
     * items are copied into model_restaurant_starters, and that range is drawn.
     */
    public void get_restaurant_category_1_data() {
        // The else branch resets both values to 0 for every non-matching item, so the values kept
        // come from the last element of the cache. With id "3", a cache of [tab 3, tab 3, tab 5]
        // ends at 0 and 0, while [tab 5, tab 3] keeps the tab 3 item's stored indices.
        for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
            if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                before_idx = WebService.model_restaurant_starters.get(i_fix).before_idx();
                after_idx = WebService.model_restaurant_starters.get(i_fix).after_idx();
            } else {
                before_idx = 0;
                after_idx = 0;
            }
        }

        // Shown while loading; both response listeners hide it again.
        tab_item_progress_block.setVisibility(View.VISIBLE);
        if (WebService.excute_service == false) {
            // offline mode: fill the list with sample items
            for (int i = 1; i <= 10; i++) {
                ModelRestaurantTabItem model_special_dish = new ModelRestaurantTabItem();
                // The fixed JSON array holds two objects, so each sample item gets two detail
                // entries from get_restaurant_special_dish_detail.
                model_special_dish.restaurant_special_dish_detail(get_restaurant_special_dish_detail("[{\"dish_id\":\"2\",\"dish_name\":\"Glutan Free\",\"image_name\":\"ic_restaurant_glutan_free\",\"image_status\":\"2\"},{\"dish_id\":\"4\",\"dish_name\":\"Vegan\",\"image_name\":\"ic_restaurant_vegan\",\"image_status\":\"4\"}]"));
                model_special_dish.item_fix_id(id);
                model_special_dish.category_name(name);
                model_special_dish.item_my_order_desc("");
                model_special_dish.restaurant_dish_item_id("" + i);
                model_special_dish.restaurant_dish_item_name("Item Name:" + i);
                model_special_dish.restaurant_dish_item_price("" + i);
                model_special_dish.restaurant_dish_item_short_description("Short Description :" + i);
                model_special_dish.restaurant_dish_item_long_description("Long Description : " + i);
                model_special_dish.restaurant_dish_item_category(name);
                model_special_dish.restaurant_dish_min_qty("1");
                model_special_dish.restaurant_dish_max_qty("99");
                if (i == 1) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645349020.jpg");
                } else if (i == 2) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645334385.jpg");
                } else if (i == 3) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645304222.jpg");
                } else if (i == 4) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645304721.jpg");
                } else if (i == 5) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645306665.jpg");
                } else if (i == 6) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645308469.jpg");
                } else if (i == 7) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645308135.jpg");
                } else if (i == 8) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645346139.jpg");
                } else if (i == 9) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645302682.jpg");
                } else if (i == 10) {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645308918.jpg");
                } else {
                    model_special_dish.item_img("https://images.example/public/asset/backend/images/restaurants/1645347468.jpg");
                }

                model_special_dish.set_restaurant_dish_qty("0");
                model_special_dish.item_is_my_favorite("0");
                restaurant_special_dish_listing.add_special_dish_lst(model_special_dish);
                WebService.model_restaurant_starters.add(model_special_dish);
            }

            // Counts this tab's items in the shared cache; after one offline call on an empty
            // cache this is 10, so indices before_idx..9 are drawn.
            after_idx = logicalArrayLength(WebService.model_restaurant_starters, id);
            // Rows and the local list are both cleared, so the whole range is drawn again rather
            // than appended to the rows already shown.
            restaurant_starter_list.removeAllViews();
            model_restaurant_starters.clear();
            // Every cached item of this tab gets the same before/after pair, so any one of them
            // can give the pair back, here and in the first loop of the next call.
            for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                    WebService.model_restaurant_starters.get(i_fix).after_idx(after_idx);
                    WebService.model_restaurant_starters.get(i_fix).before_idx(before_idx);
                    model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                }
            }

            //get right idx start and end:
            for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                    before_idx = WebService.model_restaurant_starters.get(i_fix).before_idx();
                    after_idx = WebService.model_restaurant_starters.get(i_fix).after_idx();
                    break;
                }
            }

            // Sets each of this tab's cached items to quantity "0" and also appends it to
            // model_restaurant_starters.
            for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                    WebService.model_restaurant_starters.get(i_fix).set_restaurant_dish_qty("0");
                    model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                }
            }
            set_restaurant_special_dish_list(model_restaurant_starters, before_idx, after_idx);
            // Here the label follows the size of the whole shared cache; the online path uses this
            // tab's local list instead.
            if (WebService.model_restaurant_starters.size() > 0) {
                lbl_no_record_tab_item.setVisibility(View.GONE);
            } else {
                lbl_no_record_tab_item.setVisibility(View.VISIBLE);
            }
        } else {
            // getParams is called when Volley sends the request, so start_idx carries
            // next_start_idx as it stands at that moment.
            StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_TAB_CONTAIN_LIST,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Hidden first, so the progress block disappears even if parsing below
                            // throws.
                            tab_item_progress_block.setVisibility(View.GONE);
                            if (WebService.DEVELOPER_MODE) {
                                Log.e("response", "" + response);
                            }
                            org.json.JSONArray jArr = new org.json.JSONArray();
                            org.json.JSONObject jOBJ = new org.json.JSONObject();
                            String status = "", msg = "", error_msg = "";
                            try {
                                // Expects an object with "status" and "msg"; for status "1" a
                                // "data" object holds a "list" array. getString on a missing key
                                // throws JSONException, which the catch below handles.
                                JSONObject json = new JSONObject(response);
                                status = json.getString("status");
                                msg = json.getString("msg");
                                if (status.equals("1")) {
                                    JSONObject data = new JSONObject(json.getString("data"));
                                    jArr = new org.json.JSONArray(data.getString("list"));
                                    // A full page (10 or more) keeps paging on; 7 items or an
                                    // empty list set next_record to false, which stops further
                                    // bottom loads.
                                    if (jArr.length() >= length) {
                                        next_record = true;
                                    } else {
                                        if (jArr.length() <= 0) {
                                            next_record = false;
                                        } else if (jArr.length() < length) {
                                            next_record = false;
                                        }
                                    }
                                    // Each entry needs "id", "restaurant_name", "address",
                                    // "distanceInKM" and "amenities". A missing key throws and
                                    // ends the loop, leaving earlier entries in the cache;
                                    // "image_url" is optional and becomes "" when absent or blank.
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject e = jArr.getJSONObject(i);
                                        ModelRestaurantTabItem model_special_dish = new ModelRestaurantTabItem();
                                        model_special_dish.restaurant_special_dish_detail(get_restaurant_special_dish_detail("[{\"dish_id\":\"2\",\"dish_name\":\"Glutan Free\",\"image_name\":\"ic_restaurant_glutan_free\",\"image_status\":\"2\"},{\"dish_id\":\"4\",\"dish_name\":\"Vegan\",\"image_name\":\"ic_restaurant_vegan\",\"image_status\":\"4\"}]"));
                                        model_special_dish.item_fix_id(id);
                                        model_special_dish.category_name(name);
                                        model_special_dish.item_my_order_desc("");
                                        model_special_dish.restaurant_dish_item_id(e.getString("id"));
                                        model_special_dish.restaurant_dish_item_name(e.getString("restaurant_name"));
                                        model_special_dish.restaurant_address(e.getString("address"));
                                        model_special_dish.restaurant_distance_in_km(e.getString("distanceInKM"));
                                        if(e.has("image_url")) {
                                            if (!sh.check_blank_data("" + e.getString("image_url"))) {
                                                model_special_dish.item_img(e.getString("image_url"));
                                            } else {
                                                model_special_dish.item_img("");
                                            }
                                        }else{
                                            model_special_dish.item_img("");
                                        }
                                        model_special_dish.restaurant_dish_item_price("");
                                        model_special_dish.restaurant_dish_item_short_description("");
                                        model_special_dish.restaurant_dish_item_long_description("");
                                        // The amenities string is parsed into icon models; a
                                        // malformed string keeps the entries parsed before the
                                        // error.
                                        model_special_dish.restaurant_special_dish_image(get_restaurant_amenities_image(e.getString("amenities")));
                                        model_special_dish.restaurant_dish_item_category(name);
                                        model_special_dish.restaurant_dish_min_qty("1");
                                        model_special_dish.restaurant_dish_max_qty("99");
                                        model_special_dish.set_restaurant_dish_qty("0");
                                        model_special_dish.item_is_my_favorite("");
                                        restaurant_special_dish_listing.add_special_dish_lst(model_special_dish);
                                        WebService.model_restaurant_starters.add(model_special_dish);
                                    }
                                } else if (status.equals("3")) {
                                    ah.alert(msg);
                                    mydb.logout(getActivity(), getActivity());
                                }
                                // Runs for any status, so a response other than "1" still redraws
                                // the items this tab already has in the cache.
                                after_idx = logicalArrayLength(WebService.model_restaurant_starters, id);
                                restaurant_starter_list.removeAllViews();
                                model_restaurant_starters.clear();
                                for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                                    if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                                        WebService.model_restaurant_starters.get(i_fix).after_idx(after_idx);
                                        WebService.model_restaurant_starters.get(i_fix).before_idx(before_idx);
                                        model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                                    }
                                }
                                //get right idx start and end:
                                for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                                    if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                                        before_idx = WebService.model_restaurant_starters.get(i_fix).before_idx();
                                        after_idx = WebService.model_restaurant_starters.get(i_fix).after_idx();
                                        break;
                                    }
                                }

                                for (int i_fix = 0; i_fix < WebService.model_restaurant_starters.size(); i_fix++) {
                                    if (WebService.model_restaurant_starters.get(i_fix).item_fix_id().equals(id)) {
                                        WebService.model_restaurant_starters.get(i_fix).set_restaurant_dish_qty("0");
                                        model_restaurant_starters.add(WebService.model_restaurant_starters.get(i_fix));
                                    }
                                }
                                set_restaurant_special_dish_list(model_restaurant_starters, before_idx, after_idx);
                                // Label visibility follows this tab's local list size.
                                if (model_restaurant_starters.size() > 0) {
                                    lbl_no_record_tab_item.setVisibility(View.GONE);
                                } else {
                                    lbl_no_record_tab_item.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                error_msg = "" + e.getMessage();
                                tab_item_progress_block.setVisibility(View.GONE);
                                next_start_idx = next_start_idx - length;
                                next_record = true;
                            }
                            // A report is sent only when WebService.debug is set and an error
                            // message was recorded, under the tag "Screen_Restaurant_Category_1".
                            if (WebService.debug) {
                                if (!sh.check_blank_data(error_msg)) {
                                    eh.add_error_report("Screen_Restaurant_Category_1", "CATCH GetMenuItemsByCategory:" + error_msg, mydb.get_details());
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the progress block only if it is still showing.
                    if (tab_item_progress_block.getVisibility() == View.VISIBLE) {
                        tab_item_progress_block.setVisibility(View.GONE);
                    }
                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Restaurant_Tab_Item", "CATCH get_restaurant_category_1_data:" + error, mydb.get_details());
                    }
                    // The failed page is asked for again at the next scroll to the bottom.
                    next_start_idx = next_start_idx - length;
                    next_record = true;
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Sends city id, this tab's id as menuid, the stored coordinates, the paging
                    // offset and page size; device_detail is added only when
                    // WebService.isCallErrorAPI is set.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("cityid", "" + city_id);
                    params.put("menuid", "" + id);
                    params.put("lat", "" + WebService.my_latitude);
                    params.put("long", "" + WebService.my_longitude);
                    params.put("start_idx", "" + next_start_idx);
                    params.put("length", "" + length);
                    if (WebService.isCallErrorAPI) {
                        params.put("device_detail", "" + eh.getAndroidVersion().toString());
                    }
                    if (WebService.DEVELOPER_MODE) {
                        Log.e("param", WebService.GET_TAB_CONTAIN_LIST + "#" + params.toString());
                    }
                    return params;
                }
            };
            // Volley will not cache these responses, so each page is fetched fresh. The timeout is
            // WebService.millisecond_volley, with Volley's default retry count and backoff
            // multiplier.
            postRequest.setShouldCache(false);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers both listeners on the main thread, which is why they can update
            // views directly.
            RequestQueue queue = WebService.getRequestQueue(mContext);
            queue.add(postRequest);
        }
    }


    /**
     * Counts items whose item_fix_id is numerically equal to x. With three items of tab "4" and
     * two of tab "9", x = "4" gives 3. A non-numeric value throws NumberFormatException, which is
     * not caught here.
     */
    public int logicalArrayLength(ArrayList<ModelRestaurantTabItem> array, String x) {
        int count = 0;
        // traverse in the array
        for (int i = 0; i < array.size(); i++) {
            if (Integer.parseInt("" + array.get(i).item_fix_id()) == Integer.parseInt("" + x)) {
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Parses an array of objects with "name" and "image"; name is stored as both image_id and
     * menu_item_id, and quotes are stripped from the image URL. Any error stops silently: if the
     * third element lacks "image", the first two are returned, and non-array input gives an empty
     * list.
     */
    public ArrayList<ModelRestaurantTabItemAmenitiesImage> get_restaurant_amenities_image(String str) {
        ArrayList<ModelRestaurantTabItemAmenitiesImage> images = new ArrayList<ModelRestaurantTabItemAmenitiesImage>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelRestaurantTabItemAmenitiesImage model = new ModelRestaurantTabItemAmenitiesImage();
                JSONObject item = jsonArray.getJSONObject(i);
                model.image_id(item.getString("name"));
                model.menu_item_id(item.getString("name"));
                model.restaurant_special_dish_item_images(item.getString("image").replace("\"", ""));
                images.add(model);
            }
        } catch (Exception e) {
        }
        return images;
    }

    /**
     * Parses dish_id, dish_name, image_name and image_status from each object, stripping quotes
     * from each. Like the amenities parser, an error returns only the entries completed before it.
     */
    public ArrayList<ModelRestaurantSpecialDishDetail> get_restaurant_special_dish_detail(String str) {
        ArrayList<ModelRestaurantSpecialDishDetail> details = new ArrayList<ModelRestaurantSpecialDishDetail>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                ModelRestaurantSpecialDishDetail model = new ModelRestaurantSpecialDishDetail();
                JSONObject item = jsonArray.getJSONObject(i);
                model.restaurant_dish_id(item.getString("dish_id").replace("\"", ""));
                model.restaurant_dish_name(item.getString("dish_name").replace("\"", ""));
                model.restaurant_dish_image_name(item.getString("image_name").replace("\"", ""));
                model.restaurant_dish_image_status(item.getString("image_status").replace("\"", ""));
                details.add(model);
            }
        } catch (Exception e) {
        }
        return details;
    }

    /**
     * Appends rows for indices before_idx (inclusive) to after_idx (exclusive) of all without
     * clearing the container, so callers remove old views first. An index past the end of all
     * throws at that row; earlier rows stay, and the catch shows a dialog.
     */
    public void set_restaurant_special_dish_list(ArrayList<ModelRestaurantTabItem> all, int before_idx, int after_idx) {
        String id_tag = "";
        try {
            for (int inner = before_idx; inner < after_idx; inner++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.screen_restaurant_tab_item_list_design, null);
                // With item_fix_id "7" and inner 3 the tag is "7_3"; set_restaurant_amenities
                // rebuilds the same string to find this row, so both must change together.
                id_tag = all.get(inner).item_fix_id() + "_" + inner;
                view.setTag(id_tag);
                Log.d("SET", id_tag);

                holder = new RecordHolder();
                // Points the field at the same list passed in, not a copy, so the reads below
                // through tmp_model_restaurant_starters see the same items as all.
                tmp_model_restaurant_starters = all;

                holder.lbl_view_details = view.findViewById(R.id.lbl_view_details);
                holder.amenities_block_outer = view.findViewById(R.id.amenities_block_outer);
                holder.amenities_block = view.findViewById(R.id.amenities_block);
                holder.img_tab_list_item = view.findViewById(R.id.img_tab_list_item);
                holder.img_tab_list_item_copy = view.findViewById(R.id.img_tab_list_item_copy);
                // Label text is the name, a space, then the distance string, for example "name
                // 1.2".
                holder.lbl_view_details.setText(all.get(inner).restaurant_dish_item_name()+" "+all.get(inner).restaurant_distance_in_km());
                tmp_model_restaurant_starters = all;

                // Final copy of the loop index for the click listener, which looks the item up at
                // tap time, so the passed list must still hold it then.
                final int pos = inner;

                ModelRestaurantTabItem _entity = all.get(inner);
                Log.d("ID:", "" + _entity.item_fix_id()+"="+id);
                // Photos load only for items of this tab; other rows keep the layout's own image.
                if (_entity.item_fix_id().equals("" + id)) {
                    Log.d("IMG",""+ tmp_model_restaurant_starters.get(inner).item_img());
                    if (!sh.check_blank_data("" + tmp_model_restaurant_starters.get(inner).item_img())) {
                        holder.img_tab_list_item.setBackground(null);
                        // A non-blank URL is loaded into both image views at 600x450, bypassing
                        // Glide's memory cache, at high priority and with no crossfade;
                        // setBackground(null) first clears the layout background. A blank URL puts
                        // ic_demo_placeholder in both.
                        Glide.with(getContext())
                                .load(tmp_model_restaurant_starters.get(inner).item_img())
                                .dontAnimate()
                                .override(600, 450)
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH)
                                .into(holder.img_tab_list_item);
                        holder.img_tab_list_item_copy.setBackground(null);
                        Glide.with(getContext())
                                .load(tmp_model_restaurant_starters.get(inner).item_img())
                                .dontAnimate()
                                .override(600, 450)
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH)
                                .into(holder.img_tab_list_item_copy);
                    } else {
                        holder.img_tab_list_item.setBackground(null);
                        Glide.with(mContext)
                                .load(R.drawable.ic_demo_placeholder)
                                .into(holder.img_tab_list_item);
                        holder.img_tab_list_item_copy.setBackground(null);
                        Glide.with(mContext)
                                .load(R.drawable.ic_demo_placeholder)
                                .into(holder.img_tab_list_item_copy);
                    }
                }

                Log.d("TAGIMG","URL:"+ tmp_model_restaurant_starters.get(pos).item_img());

                // Before opening the details screen with the dish id and from_search "0", it sets
                // WebService.menu_type_swipe_enable to false and clears
                // WebService.model_restaurant_detail_desc_img. The no-animation flag and
                // overridePendingTransition(0, 0) remove the transition.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebService.menu_type_swipe_enable = false;
                        WebService.model_restaurant_detail_desc_img.clear();
                        intent = new Intent(mContext, Screen_Restaurant_Tab_Item_Details.class);
                        intent.putExtra("id", "" + all.get(pos).restaurant_dish_item_id());
                        intent.putExtra("from_search", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(intent);
                        act.overridePendingTransition(0, 0);
                    }
                });

                // the row must be attached before its amenities are looked up by tag
                restaurant_starter_list.addView(view);
                // The row's amenity URLs are copied into the shared amenities_img list, and all of
                // them (0 to size) are drawn.
                ArrayList<ModelRestaurantTabItemAmenitiesImage> amenities = all.get(inner).restaurant_special_dish_image();
                amenities_img.clear();
                for (int j = 0; j < amenities.size(); j++) {
                    amenities_img.add(amenities.get(j).restaurant_special_dish_item_images());
                }
                set_restaurant_amenities(all, amenities_img, 0, amenities.size(), inner, view);
            }
        } catch (Exception e) {
            ah.Show_Alert_Dialog("SET DATA CATCHHH:" + e.getMessage());
        }
    }

    /**
     * Finds the row by its tag and appends one circular icon per URL, from before_amenities_idx to
     * after_amenities_idx, into its amenities_block. If no row has the tag, list stays null and
     * the first addView throws into the catch; with no URLs nothing happens. The view parameter is
     * reused as the loop variable, so the row is reached only through the tag.
     */
    public void set_restaurant_amenities(ArrayList<ModelRestaurantTabItem> all, ArrayList<String> amenities, int before_amenities_idx, int after_amenities_idx, int inner, View view) {
        try {
            View searched_view = null;
            RelativeLayout top = null;
            LinearLayout list = null;
            searched_view = restaurant_starter_list.findViewWithTag(all.get(inner).item_fix_id() + "_" + inner);
            Log.d("FIND:", all.get(inner).item_fix_id() + "_" + inner);
            if (searched_view != null) {
                top = searched_view.findViewById(R.id.amenities_block_outer);
                list = searched_view.findViewById(R.id.amenities_block);
            }
            for (int i = before_amenities_idx; i < after_amenities_idx; i++) {
                view = LayoutInflater.from(mContext).inflate(R.layout.row_item_amenities, null);
                // Each icon view is tagged with its URL plus "_" and its index.
                view.setTag(amenities.get(i) + "_" + i);
                ImageView img_amenities = (ImageView) view.findViewById(R.id.img_amenities);

                Log.d("AMENITIES:", "" + amenities.get(i));
                // Loads each icon at 100x100, cropped round by CircleTransform, with
                // ic_profile_placeholder shown if the load fails.
                Glide.with(mContext)
                        .load(amenities.get(i))
                        .override(100, 100)
                        .priority(Priority.HIGH)
                        .error(R.drawable.ic_profile_placeholder)
                        .bitmapTransform(new CircleTransform(mContext,""))
                        .into(img_amenities);
                list.addView(view);
            }
        } catch (Exception e) {
            ah.Show_Alert_Dialog("SET DATA AMENITIES CATCH:" + e.getMessage());
        }
    }

    @Override
    public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy) {
        // diff is 0 exactly at the bottom: a last child ending at 2400 in a view 800 high scrolled
        // to 1600 gives 2400 - (800 + 1600) = 0.
        View view1 = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view1.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        // next_record is cleared before the request is sent, so repeated scroll events at the
        // bottom cannot start duplicate page loads. Only a successful response that returns a full
        // page sets it back to true, or a failed one, which also moves the offset back a page.
        if (next_record) {
            if (diff == 0) {
                // reached the bottom: load the next page
                next_record = false;
                next_start_idx = next_start_idx + length;

                // When the service flag is off, the offset and flag still change but nothing is
                // fetched, so next_record stays false and later bottom scrolls do nothing until
                // something sets it true again.
                if (WebService.excute_service == true) {
                    get_restaurant_category_1_data();
                }
            } else {
                view1.getTop();
            }

        }
    }

    /**
     * Groups one row's views while that row is being filled in set_restaurant_special_dish_list.
     */
    static class RecordHolder {
        TextView txt_dish_name, lbl_view_details;
        ProportionalImageView img_tab_list_item, img_tab_list_item_copy;
        LinearLayout amenities_block;
        View amenities_block_outer;
    }

    static class RecordHolder2 {
        ImageView img_amenities;
    }
}
