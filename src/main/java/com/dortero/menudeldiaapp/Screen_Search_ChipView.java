/*
 * Builds a restaurant search form with a country spinner, a city spinner that depends on it (both
 * filled from server lists), a six-column grid of amenity toggles, and two read-only chip groups
 * showing chosen menu tags and other tags. Control runs from onCreate through FindViewById, Header
 * and Body. Body requests the countries, the country listener requests that country's cities, and
 * the city listener clears every tag list and requests the amenities for the chosen pair. All
 * selection state lives in static lists on WebService, so it outlives this activity, and onResume
 * redraws both chip groups from those lists. The search button gathers every entry marked "1" and
 * starts Screen_Search_Restaurant with comma-joined ids, the chosen country and city, and the
 * typed query.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortero.menudeldiaapp.adapter.AdapterCity;
import com.dortero.menudeldiaapp.adapter.AdapterCountry;
import com.dortero.menudeldiaapp.adapter.CustomAdapter;
import com.dortero.menudeldiaapp.model.ModelAllTags;
import com.dortero.menudeldiaapp.model.ModelAllTagsList;
import com.dortero.menudeldiaapp.model.ModelCity;
import com.dortero.menudeldiaapp.model.ModelCityList;
import com.dortero.menudeldiaapp.model.ModelCountry;
import com.dortero.menudeldiaapp.model.ModelCountryList;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the CustomAdapter.AcceptRejectListener for the amenity grid, so taps on amenity
 * cells come back to onClickAccept and onClickReject in this class.
 */
public class Screen_Search_ChipView extends MasterBaseAppCompatActivity implements CustomAdapter.AcceptRejectListener {

    View share_block;
    /**
     * Its click action is set in Header from WebService.menu_type_swipe_enable: it either opens
     * the side menu or closes this screen.
     */
    View menu_block;
    View country_share_block;
    ImageView img_menu;
    EditText txt_restaurant_search;
    RelativeLayout btn_search;

    // country start
    Spinner spinner_country, spinner_city;
    /**
     * Receives a "Select" row and then the server countries in get_country_list. Its list then
     * becomes WebService.model_filter_country, which the country spinner and its listener both
     * index by the same position.
     */
    ModelCountryList tmp_country_list = new ModelCountryList();
    /**
     * Receives a "Select" row and then the server cities in get_sel_country_city_list. Its list
     * becomes WebService.model_filter_city, which the city spinner and its listener index by
     * position.
     */
    ModelCityList tmp_city_list = new ModelCityList();
    AdapterCountry adapter_spinner_country;
    AdapterCity adapter_spinner_city;
    /**
     * Spinner position of the chosen country. It is -1 before any choice and 0 for the "Select"
     * placeholder row, so the checks below treat any value of 0 or less as "no country chosen".
     */
    int sel_country_pos = -1;
    /**
     * Id of the chosen country row. It is "-1" when the placeholder is chosen, and
     * get_tags_from_server leaves that value out of its request.
     */
    String sel_country_id = "";

    /**
     * Same convention as sel_country_pos: -1 before a choice and 0 for the "Select" row.
     */
    int sel_city_pos = -1;
    /**
     * Id of the chosen city row; the "Select" row gives "-1".
     */
    String sel_city_id = "";
    // country end

    // menu tag start
    ChipGroup selected_menu_tagview;
    /**
     * Holds the layout most recently inflated by set_menu_sel_tags or set_tags_sel_tags; both
     * methods reuse this one field.
     */
    View itemView_menu_tags = null;
    TextView txt_add_menu_tags;
    /**
     * Rebuilt on every search tap from the ids of menu tags whose selected flag is "1".
     */
    ArrayList<String> submit_menu_tags = new ArrayList<>();
    // menu tag end

    // amenities tag start
    RecyclerView recy_amenities_img;
    TextView txt_add_amenities_tags;
    /**
     * Null until set_amenities_all_tags first runs. It then wraps
     * WebService.model_add_filter_global_amenities_tags and reports cell taps back to
     * onClickAccept.
     */
    CustomAdapter adapter;
    /**
     * Rebuilt on every search tap from the amenities marked "1" in the global amenity list.
     */
    ArrayList<String> submit_amenities_tags = new ArrayList<>();
    // amenities tag end

    // tags tags start
    ChipGroup selected_tags_tagview;
    TextView txt_add_tags_tags;
    /**
     * Rebuilt on every search tap from the ids of "Tags" entries marked "1".
     */
    ArrayList<String> submit_tags_tags = new ArrayList<>();
    // tags tags end

    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();
    /**
     * Colour resources converted to "#" hex text in onCreate.
     */
    String global_tag_back_color, global_tag_border_color, global_tag_text_color;
    /**
     * Ids passed in through the intent. Once each list loads, the spinner row whose id equals one
     * of these is preselected; an empty value matches no server row.
     */
    String country_id="",city_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before FindViewById runs, since every view lookup depends on it.
        setContentView(R.layout.screen_search_chipview);

        uf.permission_StrictMode();
        uf.permission_VMStrictMode();

        // Both extras are optional, and a missing one leaves the field as "". Prefixing "" makes
        // the value text, so an extra that getStringExtra returns as null becomes the text "null".
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("country_id") != null) {
                    country_id = "" + getIntent().getStringExtra("country_id");
                }

                if (getIntent().getExtras().get("city_id") != null) {
                    city_id = "" + getIntent().getStringExtra("city_id");
                }

            }
        }

        // Masking with 0x00ffffff drops the alpha byte before the hex conversion: 0xFF336699
        // becomes 0x336699 and then "#336699". Integer.toHexString adds no leading zeros.
        global_tag_back_color = "#"+Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#"+Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#"+Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        // Views are looked up before the clearing block below, because that block empties the two
        // chip groups.
        FindViewById();

        // When the incoming country id passes sh.check_blank_data, the shared menu, tags and
        // amenity lists and both chip groups are emptied. This drops earlier picks before Body
        // starts loading data.
        if (sh.check_blank_data(country_id)) {

            WebService.model_add_filter_global_menu_tags.clear();
            WebService.model_add_filter_selected_menu_tags.clear();
            selected_menu_tagview.removeAllViews();

            WebService.model_add_filter_global_tags_tags.clear();
            WebService.model_add_filter_selected_tags_tags.clear();
            selected_tags_tagview.removeAllViews();

            // invalidate only schedules a redraw of the grid; the amenity list it shows is cleared
            // on the next line.
            recy_amenities_img.invalidate();
            WebService.model_add_filter_global_amenities_tags.clear();
        }

        // Header runs here, before onResume resets menu_type_swipe_enable, so its branch follows
        // the flag's value at the moment this screen was created.
        Header(); Body();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After every resume the shared flag is left false, whatever Header saw in onCreate.
        WebService.menu_type_swipe_enable = false;
        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext, act);
        }


        // Both chip groups are redrawn on every resume, because the shared selected lists may have
        // changed while another screen was in front.
        set_menu_sel_tags();
        set_tags_sel_tags();

    }

    /**
     * Captures the whole window rather than only the given view: it uses the root view's drawing
     * cache and turns the cache on just for the capture.
     */
    public static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        // The bitmap is taken from the cache before the next line switches the cache off.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Sets the top bar's behaviour from WebService.menu_type_swipe_enable: drawer mode shows the
     * menu icon, and otherwise a back arrow closes the screen.
     */
    public void Header() {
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
            // In non-drawer mode the menu icon becomes a back arrow, and its block finishes the
            // activity.
            img_menu.setImageResource(R.drawable.ic_menu_back);

            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is cleared before finishing, and overridePendingTransition(0, 0)
                    // suppresses the exit animation.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share is delegated to mydb.common_text_share; this screen supplies no content of
                // its own.
                mydb.common_text_share();
            }
        });
    }

    /**
     * Looks up every view this screen uses and configures the amenity grid. It must run before
     * Body or the clearing block in onCreate touch any view.
     */
    public void FindViewById(){
        menu_block = findViewById(R.id.menu_block);
        share_block = findViewById(R.id.share_block);
        img_menu = (ImageView) findViewById(R.id.img_menu);

        country_share_block = findViewById(R.id.country_share_block);

        spinner_country = (Spinner)findViewById(R.id.spinner_country);
        spinner_city = (Spinner)findViewById(R.id.spinner_city);

        selected_menu_tagview = (ChipGroup)findViewById(R.id.selected_menu_tagview);
        txt_add_menu_tags = (TextView)findViewById(R.id.txt_add_menu_tags);

        recy_amenities_img = (RecyclerView)findViewById(R.id.recy_amenities_img);
        // On first creation adapter is still null here. set_amenities_all_tags later creates the
        // real CustomAdapter and attaches it once amenity data exists.
        recy_amenities_img.setAdapter(adapter);
        recy_amenities_img.setHasFixedSize(true);
        // The change animation is zeroed here and then the animator is removed entirely, so a
        // toggled amenity redraws without a fade.
        recy_amenities_img.getItemAnimator().setChangeDuration(0);
        // Six cells per row: the fifteen local amenities fill rows of 6, 6 and 3.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recy_amenities_img.setLayoutManager(layoutManager);
        recy_amenities_img.setItemAnimator(null);

        txt_add_amenities_tags = (TextView)findViewById(R.id.txt_add_amenities_tags);
        // INVISIBLE keeps the link's space in the layout while hiding it; amenities are chosen
        // directly in the grid instead.
        txt_add_amenities_tags.setVisibility(View.INVISIBLE);

        selected_tags_tagview = (ChipGroup)findViewById(R.id.selected_tags_tagview);
        txt_add_tags_tags = (TextView)findViewById(R.id.txt_add_tags_tags);

        txt_restaurant_search = (EditText)findViewById(R.id.txt_restaurant_search);
        btn_search = (RelativeLayout)findViewById(R.id.btn_search);
    }

    /**
     * Chooses between two data sources. With WebService.excute_service set, it loads countries
     * from the server and wires every listener. Otherwise it fills fixed in-code countries and
     * amenities and wires no listeners. If uf.chkinternet() fails, only the no-internet message is
     * shown.
     */
    public void Body(){
        if (uf.chkinternet()) {

            if (WebService.excute_service) {
                // clear data
                clear_data();

                // The request completes asynchronously on the main thread after onCreate returns.
                // The spinner listeners set just below are therefore in place before the response
                // sets an adapter and a selection.
                get_country_list();

                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (uf.chkinternet()) {
                            sel_country_pos = position;
                            // The position indexes the same list the spinner adapter was built on,
                            // so the row and the id always match.
                            sel_country_id = WebService.model_filter_country.get(sel_country_pos).menu_id();

                            // Position 0 is the "Select" row, whose id is "-1", so no city request
                            // is made for it.
                            if (sel_country_pos != 0) {
                                // The old city list is emptied before the new request, so a failed
                                // request does not leave another country's cities in the shared
                                // list.
                                clear_city_data();
                                get_sel_country_city_list();
                            }

                        } else {
                            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (uf.chkinternet()) {
                            // As with countries, this also fires for the programmatic selection in
                            // get_sel_country_city_list.
                            sel_city_pos = position;
                            sel_city_id = WebService.model_filter_city.get(sel_city_pos).city_id();

                            // This runs for every position, including the "Select" row. For
                            // example, with country "5" and city row 0 (id "-1"), the amenity
                            // request carries only countryid=5.
                            get_city_country_amenities();

                        } else {
                            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                txt_add_menu_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String debug_detail = "Country ID:" + sel_country_id + "@" + sel_country_pos + "@" + "\n" + "\n";
                        debug_detail = debug_detail + sel_city_id + ""; debug_detail = debug_detail + sel_city_pos + "";
                        // The screen opens when either spinner is past its placeholder. For
                        // example, country position 3 with city position -1 opens it; it is
                        // refused only when both are 0 or less.
                        if (sel_country_pos <= 0 && sel_city_pos <= 0) {
                            ah.alert(mContext.getResources().getString(R.string.str_add_tags_country_city_validation));
                        } else {
                            intent = new Intent(mContext, Screen_Add_Tags_ChipView.class);
                            // "0" marks the menu-tag list for the target screen, while the
                            // other-tags link sends "2".
                            intent.putExtra("from_tag_type", "0");

                            intent.putExtra("country_id", "" + sel_country_id);
                            intent.putExtra("city_id", "" + sel_city_id);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // REORDER_TO_FRONT brings an existing instance of the target activity
                            // forward instead of stacking a new one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                });
                txt_add_amenities_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });


                txt_add_tags_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String debug_detail = "Country ID:" + sel_country_id + "@" + sel_country_pos + "@" + "\n" + "\n";
                        debug_detail = debug_detail + sel_city_id + ""; debug_detail = debug_detail + sel_city_pos + "";
                        // Same rule as the menu-tag link: either a chosen country or a chosen city
                        // is enough to continue.
                        if (sel_country_pos <= 0 && sel_city_pos <= 0) {
                            ah.alert(mContext.getResources().getString(R.string.str_add_tags_country_city_validation));
                        } else {

                            intent = new Intent(mContext, Screen_Add_Tags_ChipView_Autocomplete.class);
                            intent.putExtra("from_tag_type", "2");

                            intent.putExtra("country_id", "" + sel_country_id);
                            intent.putExtra("city_id", "" + sel_city_id);

                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }
                });

                // Builds the query from shared state. Menu and other tags come from the "selected"
                // lists, and amenities come from the global list that onClickAccept toggles. Any
                // exception thrown inside is caught and discarded, so the screen simply stays as
                // it is.
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (uf.chkinternet()) {
                                // Each submit list is cleared first, so repeated taps do not pile
                                // up ids from earlier searches.
                                submit_menu_tags.clear();
                                for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
                                    if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                                        submit_menu_tags.add(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id());
                                    }
                                }

                                submit_amenities_tags.clear();
                                for (int i = 0; i < WebService.model_add_filter_global_amenities_tags.size(); i++) {
                                    if (WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_selected().equals("1")) {
                                        submit_amenities_tags.add(WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_id());
                                    }
                                }

                                submit_tags_tags.clear();
                                for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++) {
                                    if (WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                                        submit_tags_tags.add(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id());
                                    }
                                }

                                String debug_detail = "Menu Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_menu_tags) + "\n" + "\n"
                                        + "Amenities Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_amenities_tags) + "\n" + "\n"
                                        + "Tags Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_tags_tags) + "\n" + "\n"
                                        + "Country ID:" + sel_country_id + "@" + sel_country_pos + "@" + "\n" + "\n"
                                        + sel_city_id + "" + sel_city_pos + "";
                                // The checks run in order, country before city, and each has an id
                                // test followed by a position test. For example, country row 2
                                // with the city still on "Select" (id "-1", position 0) reaches
                                // the position check and gets the city message.
                                if (sh.check_blank_data("" + sel_country_id)) {
                                    ah.alert("Please select the country");
                                } else if (sel_country_pos <= 0) {
                                    ah.alert("Please select the country");
                                } else if (sh.check_blank_data("" + sel_city_id)) {
                                    ah.alert("Please select the city");
                                } else if (sel_city_pos <= 0) {
                                    ah.alert("Please select the city..");
                                } else {

                                    // The shared result list is emptied before the results screen
                                    // starts, so it does not show rows from a previous search.
                                    WebService.model_restaurant_search.clear();
                                WebService.menu_type_swipe_enable = false;
                                    intent = new Intent(mContext, Screen_Search_Restaurant.class);
                                    intent.putExtra("country_id", "" + sel_country_id);
                                    intent.putExtra("city_id", "" + sel_city_id);
                                    // Each id list is joined by sh.getCommaSeparatedString; an
                                    // empty selection gives whatever that call returns for an
                                    // empty list.
                                    intent.putExtra("menufilter_id", "" + sh.getCommaSeparatedString(submit_menu_tags));
                                    intent.putExtra("tag_id", "" + sh.getCommaSeparatedString(submit_tags_tags));
                                    intent.putExtra("amenities_id", "" + sh.getCommaSeparatedString(submit_amenities_tags));
                                    intent.putExtra("restaurant_search", "" + txt_restaurant_search.getText().toString());
                                    intent.putExtra("from_search", "0");
                                    // setFlags replaces any flags already on the intent rather
                                    // than adding to them.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    mContext.startActivity(intent);
                                    act.overridePendingTransition(0, 0);
                                }
                            } else {
                                ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // Local branch: the country list gets fixed entries but no spinner adapter, and
                // amenities come from get_tags_from_local unless the shared list already holds
                // some.
                clear_data();
                get_sample_data();

                if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                    get_tags_from_local();
                } else {
                    // The existing shared amenity list is reused as is, keeping any selections
                    // made earlier.
                    set_amenities_all_tags();
                }
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Resets all tag state for a newly chosen country or city pair. Menu tags, other tags and
     * amenities are emptied in the shared lists, and both chip groups are cleared, so earlier
     * choices cannot be submitted with the new location.
     */
    public void get_city_country_amenities() {
        // Amenities Data Set Start
        WebService.model_add_filter_global_menu_tags.clear();
        WebService.model_add_filter_selected_menu_tags.clear();
        selected_menu_tagview.removeAllViews();

        WebService.model_add_filter_global_tags_tags.clear();
        WebService.model_add_filter_selected_tags_tags.clear();
        selected_tags_tagview.removeAllViews();

        recy_amenities_img.invalidate();
        WebService.model_add_filter_global_amenities_tags.clear();
        // Amenities Data Set End

        if(WebService.model_add_filter_global_amenities_tags.size() <= 0) {
            // The amenity list was emptied just above, so this branch is the one taken and
            // amenities are fetched again for every city selection.
            get_tags_from_server();
        } else {
            set_amenities_all_tags();
        }
    }

    /**
     * Posts the chosen country and city to GET_ALL_FILTER, keeps the "aminities" array of the
     * reply, and publishes it as the shared amenity list before refreshing the grid. Other parts
     * of the reply are ignored here.
     */
    public void get_tags_from_server(){
        // The dialog is opened only if not already showing, so an overlapping request does not
        // stack a second one.
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                WebService.GET_ALL_FILTER,
                new Response.Listener<String>(){

                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed first, so every later path, including a non-"1"
                        // status, ends with it gone.
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        Log.e("response",""+response);
                        JSONArray list_all = new JSONArray();
                        JSONObject parent_object_list = new JSONObject();
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            String status_code = jsonobject.getString("status");
                            String status_msg = jsonobject.getString("msg");

                            // Only status "1" is treated as success. Any other status leaves the
                            // amenity list empty and the grid unchanged, with no message.
                            if(status_code.equals("1")){

                                // The key is read exactly as spelled here; the array arrives as a
                                // JSON string and is parsed a second time.
                                JSONArray amenities_arr = new JSONArray(jsonobject.getString("aminities"));
                                for (int i = 0; i < amenities_arr.length(); i++) {
                                    JSONObject amenities_obj = amenities_arr.getJSONObject(i);

                                    ModelAllTags model = new ModelAllTags();
                                    model.all_post_tag_id("" + amenities_obj.getString("id"));
                                    model.all_post_tag_img_url("" + amenities_obj.getString("image"));
                                    model.all_post_tag_name("" + amenities_obj.getString("name"));
                                    // Every fetched amenity starts unselected; onClickAccept flips
                                    // this flag.
                                    model.all_post_tag_selected("0");
                                    model.all_post_tag_type("Amenities");
                                    model_filter_all_tags.add_tags_sample_lst(model);
                                }
                                // The shared list is replaced with the collected list, and the
                                // grid is refreshed from it immediately.
                                WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
                                set_amenities_all_tags();
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            String error_msg = ""+e.getMessage();
                            // A parse failure also closes the dialog and shows the exception text
                            // prefixed with "C1".
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                            ah.Show_Alert_Dialog("C1"+error_msg);
                        }
                    }
                },
                new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        // Network failures are shown with the prefix "C2", followed by the Volley
                        // error and its network response.
                        ah.Show_Alert_Dialog("C2"+error.toString()+"@"+error.networkResponse);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                // A "-1" id, which comes from a "Select" row, is omitted rather than sent. For
                // example, country "7" with city "-1" sends only countryid=7. An empty id is still
                // sent as an empty value.
                if (!sel_country_id.equals("-1")) {
                    param.put("countryid", "" + sel_country_id);
                }
                if (!sel_city_id.equals("-1")) {
                    param.put("cityid", "" + sel_city_id);
                }

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", "" + WebService.GET_ALL_FILTER + "#" + param);
                }
                return param;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        // Caching is off, so each call reaches the server. The retry policy uses
        // WebService.millisecond_volley as the timeout, with Volley's default retry count and
        // backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app's one shared Volley queue.
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Builds fifteen fixed amenity entries, with ids "1" to "15", all unselected and typed
     * "Amenities". It then publishes them exactly as the server path does.
     */
    public void get_tags_from_local(){
        ModelAllTags model = new ModelAllTags();
        model.all_post_tag_id("1");
        model.all_post_tag_name("Amenities1");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233377.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("2");
        model.all_post_tag_name("Amenities2");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233227.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("3");
        model.all_post_tag_name("Amenities3");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654620133.png");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("4");
        model.all_post_tag_name("Amenities4");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654612977.png");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("5");
        model.all_post_tag_name("Amenities5");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654612840.png");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("6");
        model.all_post_tag_name("Amenities6");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233275.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("7");
        model.all_post_tag_name("Amenities7");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233404.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("8");
        model.all_post_tag_name("Amenities8");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233127.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("9");
        model.all_post_tag_name("Amenities9");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233141.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("10");
        model.all_post_tag_name("Amenities10");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654630639.png");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("11");
        model.all_post_tag_name("Amenities11");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233097.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("12");
        model.all_post_tag_name("Amenities12");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648245208.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("13");
        model.all_post_tag_name("Amenities13");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233154.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("14");
        model.all_post_tag_name("Amenities14");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233431.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        model = new ModelAllTags();
        model.all_post_tag_id("15");
        model.all_post_tag_name("Amenities15");
        model.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233309.jpg");
        model.all_post_tag_selected("0");
        model.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(model);

        // Amenities all tags
        WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
        // The same refresh path as the server response, so the grid code cannot tell the two
        // sources apart.
        set_amenities_all_tags();
    }

    /**
     * The first call creates the adapter on the current shared amenity list and attaches it. Later
     * calls only notify, so the adapter keeps showing the list object it was first built with.
     */
    public void set_amenities_all_tags() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new CustomAdapter(WebService.model_add_filter_global_amenities_tags, mContext, recy_amenities_img, this);
            recy_amenities_img.setAdapter(adapter);
        }
    }

    /**
     * Empties the shared country list before it is refilled from the server or from fixed entries.
     */
    public void clear_data() {
        WebService.model_filter_country.clear();
    }

    /**
     * Empties the shared city list ahead of a new city request.
     */
    public void clear_city_data() {
        WebService.model_filter_city.clear();
    }

    /**
     * Fills the shared country list with fourteen fixed entries, all with cate_id and menu_id "1"
     * and none of them a "Select" row. Position-based lookups therefore all yield id "1".
     */
    public void get_sample_data() {
        ModelCountry model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Portugal");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441321.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Spain");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441072.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Italy");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645350083.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("France");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441111.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Brazil");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441477.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("England, UK");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441403.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Wales, UK");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114569.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Holland");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441379.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Northern Ireland, UK");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441143.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Scotland, UK");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441346.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("UAE");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114596.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Colombia, Huila, Colombia");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441284.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("USA");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114642.png");
        WebService.model_filter_country.add(model);

        model = new ModelCountry();
        model.cate_id("1");
        model.menu_id("1");
        model.menu_title("Singapore");
        model.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441164.png");
        WebService.model_filter_country.add(model);
    }

    /**
     * Posts to GET_COUNTRY_LIST and builds the country list with a "Select" row at position 0. It
     * then attaches a new spinner adapter and preselects the row whose id equals the incoming
     * country_id.
     */
    public void get_country_list(){
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                WebService.GET_COUNTRY_LIST,
                new Response.Listener<String>(){

                    @Override
                    public void onResponse(String response) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        Log.e("response",""+response);
                        JSONArray list_all = new JSONArray();
                        JSONObject parent_object_list = new JSONObject();
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            String status_code = jsonobject.getString("status");
                            String status_msg = jsonobject.getString("msg");

                            if(status_code.equals("1")) {
                                ModelCountry model = new ModelCountry();
                                model.cate_id("-1");
                                model.menu_id("-1");
                                model.menu_title("Select");
                                model.menu_img("");
                                // The placeholder row takes position 0 and id "-1". The country
                                // listener skips position 0, and the search and add-tag checks
                                // reject it.
                                tmp_country_list.add_home_sample_lst(model);

                                // data arrives as a JSON string holding the country array and is
                                // parsed a second time.
                                JSONArray data_arr = new JSONArray(jsonobject.getString("data"));
                                for (int i = 0; i < data_arr.length(); i++) {
                                    JSONObject row = data_arr.getJSONObject(i);

                                    model = new ModelCountry();
                                    model.cate_id("" + row.getString("id"));
                                    model.menu_id("" + row.getString("id"));
                                    model.menu_title("" + row.getString("country_name"));
                                    model.menu_img("" + row.getString("image"));
                                    tmp_country_list.add_home_sample_lst(model);
                                }
                            }

                            // Even after a failed status the shared list is replaced. The size
                            // check then decides whether a spinner adapter is created.
                            WebService.model_filter_country = tmp_country_list.get_home_sample_lst();
                            if(WebService.model_filter_country.size()>0) {
                                adapter_spinner_country = new AdapterCountry(mContext, Screen_Search_ChipView.this, WebService.model_filter_country);
                                spinner_country.setAdapter(adapter_spinner_country);
                                // For example, with country_id "3" and rows with ids "-1", "1" and
                                // "3", the loop stops at position 2. With no match,
                                // sel_country_pos keeps its previous value, which is -1 on first
                                // load.
                                for (int i = 0; i < WebService.model_filter_country.size(); i++) {
                                    if (WebService.model_filter_country.get(i).menu_id().equals("" + country_id)) {
                                        sel_country_pos = i;
                                        sel_country_id = WebService.model_filter_country.get(i).menu_id();
                                        break;
                                    }
                                }
                                // Setting the selection fires the country listener. For any row
                                // past 0, that listener clears the city list and requests the
                                // cities.
                                spinner_country.setSelection(sel_country_pos);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            String error_msg = ""+e.getMessage();
                            // On a parse failure the message is shown with the prefix "C1". The
                            // dialog was already closed at the top of onResponse, so the check
                            // below normally finds nothing to close.
                            ah.Show_Alert_Dialog("C1"+error_msg);
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                        }
                    }
                },
                new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        ah.Show_Alert_Dialog("C2"+error.toString()+"@"+error.networkResponse);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                // The paging and location values are fixed here; the request never varies except
                // by timing.
                param.put("start_idx","-1");
                param.put("length","-1");
                param.put("lat", "0");
                param.put("long", "0");

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", "" + WebService.GET_COUNTRY_LIST + "#" + param);
                }
                return param;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Posts the chosen country to GET_SEL_COUNTRY_CITY_LIST and builds the city list with a
     * "Select" row at position 0. It then attaches a new city adapter and preselects the row
     * matching the incoming city_id.
     */
    public void get_sel_country_city_list(){
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }

        // The id is reread from the shared list at sel_country_pos just before the request, so
        // getParams sends the row the spinner currently shows.
        if(WebService.model_filter_country.size()>0){
            sel_country_id = ""+WebService.model_filter_country.get(sel_country_pos).menu_id();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST,
                WebService.GET_SEL_COUNTRY_CITY_LIST,
                new Response.Listener<String>(){

                    @Override
                    public void onResponse(String response) {

                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        Log.e("response",""+response);
                        JSONArray list_all = new JSONArray();
                        JSONObject parent_object_list = new JSONObject();
                        try {
                            JSONObject jsonobject = new JSONObject(response);
                            String status_code = jsonobject.getString("status");
                            String status_msg = jsonobject.getString("msg");

                            if(status_code.equals("1")) {
                                ModelCity model = new ModelCity();
                                model.city_id("-1");
                                model.country_id("-1");
                                model.menu_title("Select");
                                model.menu_img("");
                                // As with countries, the "Select" placeholder takes position 0
                                // with ids "-1". The city listener still runs for it and triggers
                                // an amenity fetch with the city omitted.
                                tmp_city_list.add_home_detail_sample_lst(model);

                                // Cities are nested one level deeper than countries: data is an
                                // object whose "list" field holds the array.
                                JSONObject data_arr_obj = new JSONObject(jsonobject.getString("data"));
                                JSONArray data_arr = new JSONArray(data_arr_obj.getString("list"));
                                for (int i = 0; i < data_arr.length(); i++) {
                                    JSONObject row = data_arr.getJSONObject(i);

                                    model = new ModelCity();
                                    model.city_id("" + row.getString("id"));
                                    model.country_id("" + row.getString("country_id"));
                                    model.menu_title("" + row.getString("city_name"));
                                    model.menu_img("" + row.getString("image"));
                                    tmp_city_list.add_home_detail_sample_lst(model);
                                }
                            }

                            // The shared city list is replaced even if the status was not "1", and
                            // the adapter is created only when the list is not empty.
                            WebService.model_filter_city = tmp_city_list.get_home_detail_sample_lst();
                            if(WebService.model_filter_city.size()>0) {
                                adapter_spinner_city = new AdapterCity(mContext, Screen_Search_ChipView.this, WebService.model_filter_city);
                                spinner_city.setAdapter(adapter_spinner_city);
                                // Matches on city_id, the "id" field from the server, not on
                                // country_id. With no match the
                                // "Select" row is shown, not a position from an earlier country.
                                sel_city_pos = 0;
                                for (int i = 0; i < WebService.model_filter_city.size(); i++) {
                                    if (WebService.model_filter_city.get(i).city_id().equals("" + city_id)) {
                                        sel_city_pos = i;
                                        sel_city_id = WebService.model_filter_city.get(i).city_id();
                                        break;
                                    }
                                }
                                // This selection fires the city listener, which clears all tag
                                // state and fetches amenities for the new pair.
                                spinner_city.setSelection(sel_city_pos);
                            }

                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            String error_msg = ""+e.getMessage();
                            ah.Show_Alert_Dialog("C1"+error_msg);
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                        }
                    }
                },
                new Response.ErrorListener(){

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        ah.Show_Alert_Dialog("C2"+error.toString()+"@"+error.networkResponse);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();
                // sel_country_id was refreshed from the spinner row at the start of this method,
                // before the request was queued.
                param.put("countryid",""+sel_country_id);
                param.put("start_idx","-1");
                param.put("length","-1");
                param.put("lat", "0");
                param.put("long", "0");

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", "" + WebService.GET_SEL_COUNTRY_CITY_LIST + "#" + param);
                }
                return param;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    // Menu Tags
    public void set_menu_sel_tags() {

        // Removing all chips first makes the method idempotent: calling it on each resume does not
        // duplicate chips.
        selected_menu_tagview.removeAllViews();
        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
            Log.d("POS:",""+WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());
            // A chip is drawn only for entries typed "Menu" and marked "1"; anything else in the
            // shared list is skipped.
            if(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu") && WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                // The layout is inflated with no parent, and only its chip is added to the group.
                itemView_menu_tags = LayoutInflater.from(mContext).inflate(R.layout.chip_group_item, null);

                Chip chip_item = itemView_menu_tags.findViewById(R.id.chip_item);
                chip_item.setText(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());

                Log.d("SET:"+i,""+WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id()+"@"+WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());
                if(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                    // Chips are display-only; selection changes happen on the add-tag screens, not
                    // by tapping here.
                    chip_item.setClickable(false);
                    chip_item.setCheckable(false);

                    selected_menu_tagview.addView(chip_item);
                    // The group is made visible once a chip is added; this method never hides it
                    // again.
                    selected_menu_tagview.setVisibility(View.VISIBLE);
                } else {
                    chip_item.setClickable(false);
                    chip_item.setCheckable(false);

                    selected_menu_tagview.addView(chip_item);
                }
            }

        }
    }

    // Tags Tags
    public void set_tags_sel_tags() {

        // The same rebuild as set_menu_sel_tags, but it reads the shared other-tags list and keeps
        // only entries typed "Tags".
        selected_tags_tagview.removeAllViews();
        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++) {
            Log.d("POS:",""+WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());
            // Both the type and the "1" flag must match; for example, a "Tags" entry marked "0" is
            // left out of the group.
            if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags") && WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                itemView_menu_tags = LayoutInflater.from(mContext).inflate(R.layout.chip_group_item, null);

                Chip chip_item = itemView_menu_tags.findViewById(R.id.chip_item);
                chip_item.setText(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());

                Log.d("SET:"+i,""+WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id()+"@"+WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());
                // Chips here are non-clickable and non-checkable as well, so the group only
                // reflects choices stored in the shared list.
                if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                    chip_item.setClickable(false);
                    chip_item.setCheckable(false);

                    selected_tags_tagview.addView(chip_item);
                    selected_tags_tagview.setVisibility(View.VISIBLE);
                } else {
                    chip_item.setClickable(false);
                    chip_item.setCheckable(false);

                    selected_tags_tagview.addView(chip_item);
                }
            }
        }
    }

    /**
     * Toggles the amenity at the given position between "0" and "1". Any value other than "0"
     * becomes "0". The position must index WebService.model_add_filter_global_amenities_tags.
     */
    @Override
    public void onClickAccept(int position) {
        if(WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected().equals("0")) {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("1");
        } else {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("0");
        }
        // The whole grid is rebound so the toggled cell shows its new state. The null check covers
        // a tap arriving before set_amenities_all_tags has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reject callbacks from CustomAdapter are ignored; amenity toggling happens only through
     * onClickAccept.
     */
    @Override
    public void onClickReject(int position) {
    }
}
