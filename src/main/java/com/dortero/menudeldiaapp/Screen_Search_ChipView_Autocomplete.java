/*
 * Drives a restaurant search form made of a country spinner, a city spinner that reloads for each
 * country, a grid of toggleable amenities, and two chip groups of chosen menu tags and free tags,
 * all sent together to Screen_Search_Restaurant. Body queues the country request. Picking a
 * country requests its cities, and picking a city clears the chosen tags and requests that pair's
 * amenities and tag list from GET_ALL_FILTER, which fills the grid and the autocomplete.
 * Selections live in static WebService lists, not in this activity, so onResume rebuilds the chips
 * from them each time the screen comes back to the front. When WebService.excute_service is off,
 * fixed sample countries and amenities take the place of the network calls.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.dortero.menudeldiaapp.adapter.AutoCompleteTagsAdapter;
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
 * Implements CustomAdapter.AcceptRejectListener so the amenities grid reports taps back through
 * onClickAccept, which flips the tapped entry's selected flag in the shared amenities list.
 */
public class Screen_Search_ChipView_Autocomplete extends MasterBaseAppCompatActivity implements CustomAdapter.AcceptRejectListener {

    /**
     * View Element
     */
    View menu_block,share_block,country_share_block,country_list_progress_block,city_list_progress_block;
    /**
     * Both spinners list a placeholder at position 0 whose id is "-1", and real entries start at
     * position 1, which is why the checks below test for a position above 0.
     */
    Spinner spinner_country,spinner_city;
    /**
     * Shows one chip per entry of WebService.model_add_filter_selected_menu_tags whose type is
     * "Menu" and whose selected flag is "1". set_menu_sel_tags rebuilds it from scratch.
     */
    ChipGroup selected_menu_tagview;
    /**
     * Six-column grid of amenities. Each cell's selection state is read from and written to
     * WebService.model_add_filter_global_amenities_tags by position.
     */
    RecyclerView recy_amenities_img;
    /**
     * Its text is sent unchanged as the restaurant_search extra when the search button is pressed.
     */
    EditText txt_restaurant_search;
    /**
     * Autocomplete over the tag list from GET_ALL_FILTER. A chosen suggestion becomes a chip in
     * selected_tags_tagview, and the text is then cleared.
     */
    AutoCompleteTextView txt_tags;
    RelativeLayout btn_search;

    /**
     * Made visible while the GET_ALL_FILTER request runs, when
     * WebService.execute_custom_progress_dialog is set, and hidden again on success, parse failure
     * and network error.
     */
    View amenities_list_progress_block;

    /**
     * The menu and tags labels open the add-tag screens. The amenities label is hidden in
     * FindViewById, and its click listener does nothing.
     */
    TextView txt_add_menu_tags,txt_add_tags_tags,txt_add_amenities_tags;

    /**
     * Holds one closable chip per selected "Tags" entry. Its child count is what tag_length
     * limits.
     */
    ChipGroup selected_tags_tagview;

    /**
     * Tag colours as "#" plus hex strings, built in onCreate from colour resources with the alpha
     * byte masked off.
     */
    String global_tag_back_color;
    String global_tag_border_color;
    String global_tag_text_color;

    /**
     * Model
     */
    ModelCountryList tmp_country_list = new ModelCountryList();
    /**
     * Collects the city spinner rows. It is published to WebService.model_filter_city after each
     * city response, with the placeholder first.
     */
    ModelCityList tmp_city_list = new ModelCityList();

    /**
     * Variable Element
     */
    int sel_country_pos = -1; String sel_country_id = "";
    /**
     * Spinner position and id of the chosen city. They are -1 and "" until a city is chosen, and
     * clear_city_data resets them to those values whenever the country changes. sel_country_pos
     * and sel_country_id follow the same pattern for the country spinner.
     */
    int sel_city_pos = -1; String sel_city_id = "";

    /**
     * Adapter
     */
    AdapterCountry adapter_spinner_country;
    /**
     * Rebuilt whenever a city list arrives, over the then-current WebService.model_filter_city.
     */
    AdapterCity adapter_spinner_city;

    /**
     * Variable Element
     */
    View itemView_menu_tags = null;

    /**
     * Icon for the header's left block. Header sets it to a menu icon or a back arrow according to
     * WebService.menu_type_swipe_enable.
     */
    ImageView img_menu;

    /**
     * Scratch lists, one per tag kind, filled on each search click with the ids of selected
     * entries. Each is cleared first so that repeated clicks do not pile up ids.
     */
    ArrayList<String> submit_menu_tags = new ArrayList<>();
    ArrayList<String> submit_amenities_tags = new ArrayList<>();
    ArrayList<String> submit_tags_tags = new ArrayList<>();

    /**
     * Adapter
     */
    CustomAdapter adapter;

    /**
     * Collects the amenities list, filled by either get_tags_from_server or get_tags_from_local
     * and then published to WebService.model_add_filter_global_amenities_tags.
     */
    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();

    /**
     * Collects the free-tag list read from the tags array of GET_ALL_FILTER, published to
     * WebService.model_add_filter_global_tags_tags for the autocomplete.
     */
    ModelAllTagsList model_filter_all_tags_tags = new ModelAllTagsList();

    /**
     * Adapter
     */
    AutoCompleteTagsAdapter adapterTagsAutocomplete;

    /**
     * Ids passed in by the starting intent. The country and city responses look for entries with
     * these ids to preselect the spinners, and they stay "" when no extra is given.
     */
    String country_id ="";
    String city_id = "";

    /**
     * View Element
     */
    View itemView = null;

    /**
     * Variable Element
     */
    int tag_length = 8;

    // Activity Override Method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_search_chipview_autocomplete);

        uf.permission_StrictMode();
        uf.permission_VMStrictMode();

        // Each extra is read only when present. Prefixing "" means the fields hold a non-null
        // String even if getStringExtra returns null.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("country_id") != null){
                country_id = ""+getIntent().getStringExtra("country_id");
            }

            if (getIntent().getExtras().get("city_id") != null){
                city_id = ""+getIntent().getStringExtra("city_id");
            }
        }

        // ContextCompat.getColor returns a packed ARGB int, and masking with 0x00ffffff drops the
        // alpha byte before formatting. Example: 0xFFAA3311 & 0x00ffffff = 0xAA3311, which gives
        // "#aa3311".
        global_tag_back_color = "#"+ Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#"+Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#"+Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        /**
         * View Element Find by Id
         */
        FindViewById();

        // The shared menu, tag and amenities lists and both chip groups are emptied only when
        // sh.check_blank_data(country_id) returns true. Otherwise they keep what an earlier visit
        // left, and onResume shows those chips again. FindViewById must have run first because the
        // chip groups are used here.
        if (sh.check_blank_data(country_id)){

            WebService.model_add_filter_global_menu_tags.clear();
            WebService.model_add_filter_selected_menu_tags.clear();
            selected_menu_tagview.removeAllViews();

            WebService.model_add_filter_global_tags_tags.clear();
            WebService.model_add_filter_selected_tags_tags.clear();
            selected_tags_tagview.removeAllViews();

            /**
             * Reset Gallery Adapter
             */
            recy_amenities_img.invalidate();
            // Only the amenities data is cleared here. The grid keeps its current adapter until
            // set_amenities_all_tags installs a new one.
            WebService.model_add_filter_global_amenities_tags.clear();

        }

        /**
         * Header Part
         */
        Header();

        /**
         * Body Part
         */
        Body();
    }

    /**
     * Runs after onCreate and again on each return to the front, so the chip groups are redrawn
     * from whatever the static WebService selection lists hold at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Clears the shared swipe flag each time the screen resumes. Header has already run in
        // onCreate and chose the drawer mode from the value present at that point.
        WebService.menu_type_swipe_enable = false;

        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext, act);
        }

        /**
         * Set Menu Selected Tags
         */
        set_menu_sel_tags();

        /**
         * Set Tags Selected Tags
         */
        set_tags_present();
    }

    /**
     * Captures the whole window, because it reads the root view rather than the given view. The
     * drawing cache must be enabled for getDrawingCache to return content, and the bitmap is made
     * from it before the cache is turned off again.
     */
    public static Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Header Part
     */
    public void Header() {

        // Two header modes, chosen by the shared flag as it stands when onCreate runs. With the
        // flag set, the drawer is enabled and the left block calls sd.show_menu. Otherwise the
        // drawer is disabled and the left block acts as a back button.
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
                    // Resets the shared flag before leaving. overridePendingTransition(0, 0) right
                    // after finish removes the closing animation.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        // The share button is wired the same way in both header modes and calls
        // mydb.common_text_share.
        share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mydb.common_text_share();
            }
        });
    }

    /**
     * Binds every view field, so it must run before Header and Body, which both attach listeners
     * to these views. It also configures the amenities grid once, so later adapters only need
     * setAdapter.
     */
    public void FindViewById() {

        /**
         * View Element Find by Id
         */
        menu_block = findViewById(R.id.menu_block);
        share_block = findViewById(R.id.share_block);
        img_menu = (ImageView) findViewById(R.id.img_menu);

        /**
         * Country Part
         */
        country_share_block = findViewById(R.id.country_share_block);
        country_list_progress_block = findViewById(R.id.country_list_progress_block);
        spinner_country = (Spinner) findViewById(R.id.spinner_country);

        /**
         * City Part
         */
        city_list_progress_block = findViewById(R.id.city_list_progress_block);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);

        /**
         * View Element Find by Id
         */
        selected_menu_tagview = (ChipGroup) findViewById(R.id.selected_menu_tagview);
        txt_add_menu_tags = (TextView) findViewById(R.id.txt_add_menu_tags);

        /**
         * View Element Find by Id
         */
        amenities_list_progress_block = findViewById(R.id.amenities_list_progress_block);
        recy_amenities_img = (RecyclerView) findViewById(R.id.recy_amenities_img);
        // adapter is still null at this point. The real CustomAdapter is installed later by
        // set_amenities_all_tags, once amenities data exists.
        recy_amenities_img.setAdapter(adapter);
        recy_amenities_img.setHasFixedSize(true);

        recy_amenities_img.getItemAnimator().setChangeDuration(0);

        // Six equal columns. With setHasFixedSize, the grid's own size does not depend on its
        // contents, so item changes do not force the whole grid to be laid out again.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext,6);

        recy_amenities_img.setLayoutManager(layoutManager);

        // With the item animator removed, notifyDataSetChanged in onClickAccept redraws the
        // toggled cell at once, with no change animation.
        recy_amenities_img.setItemAnimator(null);

        txt_add_amenities_tags = (TextView) findViewById(R.id.txt_add_amenities_tags);
        // INVISIBLE rather than GONE keeps the label's space in the layout.
        txt_add_amenities_tags.setVisibility(View.INVISIBLE);

        selected_tags_tagview = (ChipGroup) findViewById(R.id.selected_tags_tagview);
        txt_add_tags_tags = (TextView) findViewById(R.id.txt_add_tags_tags);

        txt_restaurant_search = (EditText) findViewById(R.id.txt_restaurant_search);

        txt_tags = findViewById(R.id.txt_tags);

        btn_search = (RelativeLayout) findViewById(R.id.btn_search);

    }

    /**
     * Three paths. When uf.chkinternet() returns false, ah.alert receives the no-connection string
     * and nothing else happens. With WebService.excute_service set, the country request is queued
     * and all listeners are attached. Otherwise fixed sample countries and amenities fill the
     * shared lists, and no listeners are attached.
     */
    public void Body() {

        if (uf.chkinternet()) {
            if (WebService.excute_service) {

                // clear previous data
                clear_data();

                /**
                 * Get Country List
                 */
                get_country_list();

                // get_country_list only queues a Volley request, so these listeners are attached
                // before its response sets the adapter and selection. The selection made in that
                // response therefore reaches this listener.
                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (uf.chkinternet()) {

                            // Position 0 is the placeholder with id "-1". Choosing it records that
                            // position and id but keeps the current city list. Any other position
                            // resets the city fields and requests that country's cities.
                            sel_country_pos = position;
                            // The id is read by position from the same list that backs the spinner
                            // adapter, so position and list index line up.
                            sel_country_id = WebService.model_filter_country.get(position).menu_id();

                            // Country Selection
                            if (sel_country_pos != 0) {
                                // Reset Total
                                clear_city_data();
                                // switch to city list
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

                // Fires for any position, the placeholder included. get_city_country_amenities
                // ignores the call while no real country is chosen.
                spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (uf.chkinternet()) {

                            /**
                             * Set Pos and ID
                             */
                            sel_city_pos = position;
                            // For the placeholder at position 0 the id is "-1", which
                            // get_tags_from_server then leaves out of its parameters.
                            sel_city_id = WebService.model_filter_city.get(position).city_id();

                            // Get amenities list after spinner select
                            get_city_country_amenities();

                        } else {
                            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                /**
                 *
                 * menu Tag Click
                 *
                 */
                txt_add_menu_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String debug_detail = "";

                        debug_detail = "Country ID:"+sel_country_id + "@" + sel_country_pos+"@"+ "\n\n";
                        debug_detail = sel_city_id + "@" + sel_city_pos+"@";

                        // The check fails only when neither spinner has a real entry chosen, so a
                        // country alone or a city alone is enough. Example: country position 3
                        // with city position -1 gives 3 <= 0 false, so the add-tag screen opens.
                        if (sel_country_pos <= 0 && sel_city_pos <= 0 ){
                            ah.alert(mContext.getResources().getString(R.string.str_add_tags_country_city_validation));
                        }else {

                            /**
                             * Go to add tag screen
                             */
                            intent = new Intent(mContext, Screen_Add_Tags_ChipView.class);
                            // This button sends from_tag_type "0" and the tags button sends "2",
                            // and the chosen ids travel as extras. FLAG_ACTIVITY_REORDER_TO_FRONT
                            // brings an existing instance of that screen forward instead of
                            // stacking a new one.
                            intent.putExtra("from_tag_type", "0");
                            intent.putExtra("country_id", ""+sel_country_id);
                            intent.putExtra("city_id", ""+sel_city_id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }

                    }
                });

                /**
                 * amenities Tag Click
                 */
                txt_add_amenities_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

                /**
                 * tags Tag Click
                 */
                txt_add_tags_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String debug_detail = "";

                        debug_detail = "Country ID:"+sel_country_id + "@" + sel_country_pos+"@"+ "\n\n";
                        debug_detail = sel_city_id + "@" + sel_city_pos+"@";

                        // Same rule as the menu button. This one opens the autocomplete variant of
                        // the add-tag screen with from_tag_type "2".
                        if (sel_country_pos <= 0 && sel_city_pos <= 0 ){
                            ah.alert(mContext.getResources().getString(R.string.str_add_tags_country_city_validation));
                        }else {

                            /**
                             * Go to add tag screen
                             */
                            intent = new Intent(mContext, Screen_Add_Tags_ChipView_Autocomplete.class);
                            intent.putExtra("from_tag_type", "2");
                            intent.putExtra("country_id",""+sel_country_id);
                            intent.putExtra("city_id",""+sel_city_id);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }

                    }
                });

                /**
                 * Get Restaurants List
                 */
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Any exception inside the handler is caught. It is passed to
                        // eh.add_error_report only when WebService.isCallErrorAPI is set, and
                        // otherwise the click ends with no message.
                        try {

                            if (uf.chkinternet()) {

                                String debug_detail = "";

                                /**
                                 * get menu tags
                                 */
                                submit_menu_tags.clear();
                                // Only entries whose selected flag is exactly "1" are sent.
                                // Entries that a chip's close turned to "0" remain in the list but
                                // are skipped. Example: flags ["1","0","1"] with ids [4,7,9]
                                // collect 4 and 9.
                                for (int a = 0; a < WebService.model_add_filter_selected_menu_tags.size(); a++) {
                                    if (WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_selected().equals("1")) {
                                        submit_menu_tags.add(WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_id());
                                    }
                                }

                                /**
                                 * get amenities tags
                                 */
                                submit_amenities_tags.clear();
                                // onClickAccept toggles amenity flags in place, so this pass sees
                                // the grid's current state.
                                for (int a = 0; a < WebService.model_add_filter_global_amenities_tags.size(); a++) {
                                    if (WebService.model_add_filter_global_amenities_tags.get(a).all_post_tag_selected().equals("1")) {
                                        submit_amenities_tags.add(WebService.model_add_filter_global_amenities_tags.get(a).all_post_tag_id());
                                    }
                                }

                                /**
                                 * get tags tags
                                 */
                                submit_tags_tags.clear();
                                // Free tags added through the autocomplete start at "1", and
                                // closing their chip sets "0".
                                for (int a = 0; a < WebService.model_add_filter_selected_tags_tags.size(); a++) {
                                    if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {
                                        submit_tags_tags.add(WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_id());
                                    }
                                }

                                debug_detail = "Menu Tag ID:\n"+sh.getCommaSeparatedString(submit_menu_tags)+"\n\n";
                                debug_detail = debug_detail + "Amenities Tag ID:\n"+sh.getCommaSeparatedString(submit_amenities_tags)+"\n\n";
                                debug_detail = debug_detail + "Tags Tag ID:\n"+sh.getCommaSeparatedString(submit_tags_tags)+"\n\n";

                                debug_detail = "Country ID:"+sel_country_id + "@" + sel_country_pos+"@"+ "\n\n";
                                debug_detail = sel_city_id + "@" + sel_city_pos+"@";

                                // The country is required. A blank id is rejected first, then any
                                // position of 0 or below, which covers both the placeholder and
                                // the unset -1. The city is optional and may be sent as "" or
                                // "-1".
                                if (sh.check_blank_data(""+sel_country_id)) {
                                    ah.alert("Please select the country");
                                } else if (sel_country_pos <= 0) {
                                    ah.alert("Please select the country");
                                } else {

                                    // Cleared before the results screen starts, so the shared
                                    // result list begins empty rather than holding an earlier
                                    // search's rows.
                                    WebService.model_restaurant_search.clear();

                                    /**
                                     * Disable Menu Type Swipe
                                     */
                                    WebService.menu_type_swipe_enable = false;

                                    /**
                                     * Go to restaurant screen
                                     */
                                    intent = new Intent(mContext, Screen_Search_Restaurant.class);
                                    intent.putExtra("country_id", ""+sel_country_id);
                                    intent.putExtra("city_id", ""+sel_city_id);
                                    // Each id list goes through sh.getCommaSeparatedString, and
                                    // the "" prefix makes each extra a String even for an empty
                                    // list.
                                    intent.putExtra("menufilter_id", ""+sh.getCommaSeparatedString(submit_menu_tags));
                                    intent.putExtra("tag_id", ""+sh.getCommaSeparatedString(submit_tags_tags));
                                    intent.putExtra("amenities_id", ""+sh.getCommaSeparatedString(submit_amenities_tags));
                                    intent.putExtra("restaurant_search", ""+txt_restaurant_search.getText().toString());
                                    intent.putExtra("from_search", "0");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    // Started with only NO_ANIMATION set, and this screen is not
                                    // finished, so Back returns here with the spinners and chips
                                    // as they were.
                                    mContext.startActivity(intent);
                                    act.overridePendingTransition(0, 0);
                                }

                            } else {
                                ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                            }

                        }catch (Exception e){
                            if(WebService.isCallErrorAPI) {
                                eh.add_error_report("Screen_Search", "CATCH btn_search_click:" + e.getMessage().toString(), eh.getAndroidVersion());
                            }
                        }
                    }
                });

            }else {
                // Offline sample path. The country list is refilled from fixed data, and amenities
                // come from local data only when the shared list is empty, so toggles from an
                // earlier visit survive.
                clear_data();
                get_sample_data();

                if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                    get_tags_from_local();
                }else {
                    set_amenities_all_tags();
                }

            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * Get list of amenities tags from city,country
     */
    public void get_city_country_amenities(){

        // Does nothing until a real country is chosen. Otherwise it drops every chosen menu tag
        // and free tag along with their chips, so tags picked for another place are not submitted
        // with this one. It then reloads amenities and tags for the new pair.
        if (sel_country_pos > 0) {

            WebService.model_add_filter_global_menu_tags.clear();
            WebService.model_add_filter_selected_menu_tags.clear();
            selected_menu_tagview.removeAllViews();

            WebService.model_add_filter_global_tags_tags.clear();
            WebService.model_add_filter_selected_tags_tags.clear();
            selected_tags_tagview.removeAllViews();

            /**
             * Reset Gallery Adapter
             */
            recy_amenities_img.invalidate();
            WebService.model_add_filter_global_amenities_tags.clear();



            // The list was cleared just above, so on this call path the branch reaches
            // get_tags_from_server.
            if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                get_tags_from_server();
            }else {
                set_amenities_all_tags();
            }

        }
    }

    /**
     * Get Tags from server
     */
    public void get_tags_from_server() {

        // Posts the chosen country and city to GET_ALL_FILTER and fills two shared lists from one
        // reply: amenities for the grid and tags for the autocomplete. Progress appears through
        // ah.Show_Custom_Progress_Dialog, the inline block, or both, according to two WebService
        // flags. Success, parse failure and network error each hide whichever was shown.
        if(WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }

        if(WebService.execute_custom_progress_dialog) {
            if (amenities_list_progress_block.getVisibility() == View.GONE) {
                amenities_list_progress_block.setVisibility(View.VISIBLE);
            }
        }

        // The reply carries both arrays in one object. The amenities array is read from the key
        // "aminities" exactly as spelled here, and the tags array from "tags".
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_ALL_FILTER,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (amenities_list_progress_block.getVisibility() == View.VISIBLE) {
                        amenities_list_progress_block.setVisibility(View.GONE);
                    }
                }

                Log.e("response", "" + response);

                JSONArray jarr = new JSONArray();
                JSONObject job = new JSONObject();
                JSONArray tmp_jarr = new JSONArray();
                JSONObject row = new JSONObject();

                try {

                    // main object
                    job = new JSONObject(response);

                    String status = job.getString("status");
                    String message = job.getString("msg");

                    // Any status other than "1" leaves both lists as they were and passes nothing
                    // to ah. A missing status or msg key throws a JSONException and goes to the
                    // catch.
                    if (status.equals("1")) {

                        /**
                         * get amenities list
                         */
                        jarr = new JSONArray(job.getString("aminities"));
                        for (int i = 0; i < jarr.length(); i++) {
                            // Each amenity row needs id, image and name. A missing key aborts the
                            // whole parse into the catch before anything is published.
                            row = jarr.getJSONObject(i);

                            ModelAllTags tmp_obj = new ModelAllTags();
                            tmp_obj.all_post_tag_id("" + row.getString("id"));
                            tmp_obj.all_post_tag_img_url("" + row.getString("image"));
                            tmp_obj.all_post_tag_name("" + row.getString("name"));
                            // Every amenity arrives unselected, and onClickAccept flips it later.
                            tmp_obj.all_post_tag_selected("0");
                            tmp_obj.all_post_tag_type("Amenities");
                            model_filter_all_tags.add_tags_sample_lst(tmp_obj);
                        }

                        // Published and drawn before the tags are parsed, so a failure in the tags
                        // section still leaves the grid filled.
                        WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();

                        set_amenities_all_tags();

                        /**
                         * get tags list
                         */
                        jarr = new JSONArray(job.getString("tags"));
                        for (int i = 0; i < jarr.length(); i++) {
                            row = jarr.getJSONObject(i);

                            ModelAllTags tmp_obj = new ModelAllTags();
                            tmp_obj.all_post_tag_id("" + row.getString("id"));
                            tmp_obj.all_post_tag_name("" + row.getString("name"));
                            // Tag rows carry only id and name here, and the name also fills the
                            // image-url slot.
                            tmp_obj.all_post_tag_img_url("" + row.getString("name"));
                            tmp_obj.all_post_tag_selected("0");
                            tmp_obj.all_post_tag_type("Tags");

                            model_filter_all_tags_tags.add_tags_sample_lst(tmp_obj);
                        }

                        WebService.model_add_filter_global_tags_tags = model_filter_all_tags_tags.get_tags_sample_lst();

                        // Rebuilds the autocomplete adapter over the new shared tag list.
                        set_tags_all_tags();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String str_error = "" + e.getMessage();

                    if(WebService.execute_dialog) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                    }

                    if(WebService.execute_custom_progress_dialog) {
                        if (amenities_list_progress_block.getVisibility() == View.VISIBLE) {
                            amenities_list_progress_block.setVisibility(View.GONE);
                        }
                    }

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_tags_from_server:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }
                    // The message passed to ah.Show_Alert_Dialog starts with C1 for a parse
                    // failure here and C2 for a network error below, which tells the two cases
                    // apart on screen.
                    ah.Show_Alert_Dialog("C1" +str_error);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                /**
                 * set animation to close
                 */
                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (amenities_list_progress_block.getVisibility() == View.VISIBLE) {
                        amenities_list_progress_block.setVisibility(View.GONE);
                    }
                }

                if(WebService.isCallErrorAPI) {
                    eh.add_error_report("Screen_Restaurant_Category_1", "CATCH GetMenuItemsByCategory:" + error, mydb.get_details());
                }
                // error.networkResponse is appended as it is, so it reads null when the request
                // failed before any HTTP reply arrived.
                ah.Show_Alert_Dialog("C2" +error.toString()+"@"+error.networkResponse);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The placeholder id "-1" is left out, so a request for a country alone sends no
                // cityid. An empty city id, as clear_city_data leaves it, is not "-1" and is still
                // sent. Example: country 5 with city "" gives {countryid=5, cityid=}.
                if (!sel_country_id.equals("-1")){
                    params.put("countryid", ""+sel_country_id);
                }

                if (!sel_city_id.equals("-1")){
                    params.put("cityid", ""+sel_city_id);
                }

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_ALL_FILTER + "#" + params);
                }

                return params;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        // POST replies are not cached, so each country or city change reaches the server.
        postRequest.setShouldCache(false);

        // The timeout comes from WebService.millisecond_volley, while the retry count and backoff
        // multiplier are Volley's defaults.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley delivers the callbacks later on the main thread, which is why they can update
        // views directly.
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Get Tags from local
     */
    public void get_tags_from_local(){

        // Amenities 1
        ModelAllTags tmp_obj1 = new ModelAllTags();
        // Offline counterpart of the amenities part of get_tags_from_server. Fifteen fixed
        // amenities with ids "1" to "15", all unselected, go into the same list, which is then
        // published and drawn. Free tags are not loaded on this path.
        tmp_obj1.all_post_tag_id("" + "1");
        tmp_obj1.all_post_tag_name("" + "Amenities1");
        tmp_obj1.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233377.jpg");
        tmp_obj1.all_post_tag_selected("0");
        tmp_obj1.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj1);

        // Amenities 2
        ModelAllTags tmp_obj2 = new ModelAllTags();
        tmp_obj2.all_post_tag_id("" + "2");
        tmp_obj2.all_post_tag_name("" + "Amenities2");
        tmp_obj2.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233227.jpg");
        tmp_obj2.all_post_tag_selected("0");
        tmp_obj2.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj2);

        // Amenities 3
        ModelAllTags tmp_obj3 = new ModelAllTags();
        tmp_obj3.all_post_tag_id("" + "3");
        tmp_obj3.all_post_tag_name("" + "Amenities3");
        tmp_obj3.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1654620133.png");
        tmp_obj3.all_post_tag_selected("0");
        tmp_obj3.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj3);

        // Amenities 4
        ModelAllTags tmp_obj4 = new ModelAllTags();
        tmp_obj4.all_post_tag_id("" + "4");
        tmp_obj4.all_post_tag_name("" + "Amenities4");
        tmp_obj4.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1654612977.png");
        tmp_obj4.all_post_tag_selected("0");
        tmp_obj4.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj4);

        // Amenities 5
        ModelAllTags tmp_obj5 = new ModelAllTags();
        tmp_obj5.all_post_tag_id("" + "5");
        tmp_obj5.all_post_tag_name("" + "Amenities5");
        tmp_obj5.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1654612840.png");
        tmp_obj5.all_post_tag_selected("0");
        tmp_obj5.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj5);

        // Amenities 6
        ModelAllTags tmp_obj6 = new ModelAllTags();
        tmp_obj6.all_post_tag_id("" + "6");
        tmp_obj6.all_post_tag_name("" + "Amenities6");
        tmp_obj6.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233275.jpg");
        tmp_obj6.all_post_tag_selected("0");
        tmp_obj6.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj6);

        // Amenities 7
        ModelAllTags tmp_obj7 = new ModelAllTags();
        tmp_obj7.all_post_tag_id("" + "7");
        tmp_obj7.all_post_tag_name("" + "Amenities7");
        tmp_obj7.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233404.jpg");
        tmp_obj7.all_post_tag_selected("0");
        tmp_obj7.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj7);

        // Amenities 8
        ModelAllTags tmp_obj8 = new ModelAllTags();
        tmp_obj8.all_post_tag_id("" + "8");
        tmp_obj8.all_post_tag_name("" + "Amenities8");
        tmp_obj8.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233127.jpg");
        tmp_obj8.all_post_tag_selected("0");
        tmp_obj8.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj8);

        // Amenities 9
        ModelAllTags tmp_obj9 = new ModelAllTags();
        tmp_obj9.all_post_tag_id("" + "9");
        tmp_obj9.all_post_tag_name("" + "Amenities9");
        tmp_obj9.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233141.jpg");
        tmp_obj9.all_post_tag_selected("0");
        tmp_obj9.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj9);

        // Amenities 10
        ModelAllTags tmp_obj10 = new ModelAllTags();
        tmp_obj10.all_post_tag_id("" + "10");
        tmp_obj10.all_post_tag_name("" + "Amenities10");
        tmp_obj10.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1654630639.png");
        tmp_obj10.all_post_tag_selected("0");
        tmp_obj10.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj10);

        // Amenities 11
        ModelAllTags tmp_obj11 = new ModelAllTags();
        tmp_obj11.all_post_tag_id("" + "11");
        tmp_obj11.all_post_tag_name("" + "Amenities11");
        tmp_obj11.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233097.jpg");
        tmp_obj11.all_post_tag_selected("0");
        tmp_obj11.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj11);

        // Amenities 12
        ModelAllTags tmp_obj12 = new ModelAllTags();
        tmp_obj12.all_post_tag_id("" + "12");
        tmp_obj12.all_post_tag_name("" + "Amenities12");
        tmp_obj12.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648245208.jpg");
        tmp_obj12.all_post_tag_selected("0");
        tmp_obj12.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj12);

        // Amenities 13
        ModelAllTags tmp_obj13 = new ModelAllTags();
        tmp_obj13.all_post_tag_id("" + "13");
        tmp_obj13.all_post_tag_name("" + "Amenities13");
        tmp_obj13.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233154.jpg");
        tmp_obj13.all_post_tag_selected("0");
        tmp_obj13.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj13);

        // Amenities 14
        ModelAllTags tmp_obj14 = new ModelAllTags();
        tmp_obj14.all_post_tag_id("" + "14");
        tmp_obj14.all_post_tag_name("" + "Amenities14");
        tmp_obj14.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233431.jpg");
        tmp_obj14.all_post_tag_selected("0");
        tmp_obj14.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj14);

        // Amenities 15
        ModelAllTags tmp_obj15 = new ModelAllTags();
        tmp_obj15.all_post_tag_id("" + "15");
        tmp_obj15.all_post_tag_name("" + "Amenities15");
        tmp_obj15.all_post_tag_img_url("" + "https://media.example/public/asset/backend/images/amenities/1648233309.jpg");
        tmp_obj15.all_post_tag_selected("0");
        tmp_obj15.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(tmp_obj15);

        // Publishes the list as the shared amenities list that the grid, onClickAccept and the
        // search click all index by position.
        WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();

        set_amenities_all_tags();
    }

    /**
     * Set amenities local data
     */
    public void set_amenities_all_tags() {
        // Each call builds a new CustomAdapter over the current shared amenities list, with this
        // activity as the listener so that taps come back to onClickAccept.
        if (adapter != null) {
            adapter = new CustomAdapter(WebService.model_add_filter_global_amenities_tags, mContext, recy_amenities_img,this);
            recy_amenities_img.setAdapter(adapter);
        } else {
            adapter = new CustomAdapter(WebService.model_add_filter_global_amenities_tags, mContext, recy_amenities_img,this);
            recy_amenities_img.setAdapter(adapter);
        }
    }

    /**
     * Empties the shared country list. It is called before either the country request or the
     * sample data refills it.
     */
    public void clear_data() {
        WebService.model_filter_country.clear();
    }

    /**
     * Called when a real country is chosen, before its cities are requested. It empties the shared
     * city list and resets the city position to -1 and the id to "", so the old country's city is
     * not submitted with the new one.
     */
    public void clear_city_data() {
        WebService.model_filter_city.clear();

        sel_city_pos = -1;
        sel_city_id = "";
    }

    /**
     * Offline country data: fourteen fixed entries, each with id "1". Unlike the list
     * get_country_list builds, it has no placeholder row at position 0.
     */
    public void get_sample_data() {

        // List Data
        ModelCountry tmp_obj = new ModelCountry();
        tmp_obj.cate_id(""+"1");
        tmp_obj.menu_id(""+"1");
        tmp_obj.menu_title(""+"Portugal");
        tmp_obj.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441321.png");
        WebService.model_filter_country.add(tmp_obj);

        // List Data
        ModelCountry tmp_obj1 = new ModelCountry();
        tmp_obj1.cate_id(""+"1");
        tmp_obj1.menu_id(""+"1");
        tmp_obj1.menu_title(""+"Spain");
        tmp_obj1.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441072.png");
        WebService.model_filter_country.add(tmp_obj1);

        // List Data
        ModelCountry tmp_obj2 = new ModelCountry();
        tmp_obj2.cate_id(""+"1");
        tmp_obj2.menu_id(""+"1");
        tmp_obj2.menu_title(""+"Italy");
        tmp_obj2.menu_img("https://www.media.example/public/asset/backend/images/countries/1645350083.png");
        WebService.model_filter_country.add(tmp_obj2);

        // List Data
        ModelCountry tmp_obj3 = new ModelCountry();
        tmp_obj3.cate_id(""+"1");
        tmp_obj3.menu_id(""+"1");
        tmp_obj3.menu_title(""+"France");
        tmp_obj3.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441111.png");
        WebService.model_filter_country.add(tmp_obj3);

        // List Data
        ModelCountry tmp_obj4 = new ModelCountry();
        tmp_obj4.cate_id(""+"1");
        tmp_obj4.menu_id(""+"1");
        tmp_obj4.menu_title(""+"Brazil");
        tmp_obj4.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441477.png");
        WebService.model_filter_country.add(tmp_obj4);

        // List Data
        ModelCountry tmp_obj5 = new ModelCountry();
        tmp_obj5.cate_id(""+"1");
        tmp_obj5.menu_id(""+"1");
        tmp_obj5.menu_title(""+"England, UK");
        tmp_obj5.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441403.png");
        WebService.model_filter_country.add(tmp_obj5);

        // List Data
        ModelCountry tmp_obj6 = new ModelCountry();
        tmp_obj6.cate_id(""+"1");
        tmp_obj6.menu_id(""+"1");
        tmp_obj6.menu_title(""+"Wales, UK");
        tmp_obj6.menu_img("https://www.media.example/public/asset/backend/images/countries/1645114569.png");
        WebService.model_filter_country.add(tmp_obj6);

        // List Data
        ModelCountry tmp_obj7 = new ModelCountry();
        tmp_obj7.cate_id(""+"1");
        tmp_obj7.menu_id(""+"1");
        tmp_obj7.menu_title(""+"Holland");
        tmp_obj7.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441379.png");
        WebService.model_filter_country.add(tmp_obj7);

        // List Data
        ModelCountry tmp_obj8 = new ModelCountry();
        tmp_obj8.cate_id(""+"1");
        tmp_obj8.menu_id(""+"1");
        tmp_obj8.menu_title(""+"Northern Ireland, UK");
        tmp_obj8.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441143.png");
        WebService.model_filter_country.add(tmp_obj8);

        // List Data
        ModelCountry tmp_obj9 = new ModelCountry();
        tmp_obj9.cate_id(""+"1");
        tmp_obj9.menu_id(""+"1");
        tmp_obj9.menu_title(""+"Scotland, UK");
        tmp_obj9.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441346.png");
        WebService.model_filter_country.add(tmp_obj9);

        // List Data
        ModelCountry tmp_obj10 = new ModelCountry();
        tmp_obj10.cate_id(""+"1");
        tmp_obj10.menu_id(""+"1");
        tmp_obj10.menu_title(""+"UAE");
        tmp_obj10.menu_img("https://www.media.example/public/asset/backend/images/countries/1645114596.png");
        WebService.model_filter_country.add(tmp_obj10);

        // List Data
        ModelCountry tmp_obj11 = new ModelCountry();
        tmp_obj11.cate_id(""+"1");
        tmp_obj11.menu_id(""+"1");
        tmp_obj11.menu_title(""+"Colombia, Huila, Colombia");
        tmp_obj11.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441284.png");
        WebService.model_filter_country.add(tmp_obj11);

        // List Data
        ModelCountry tmp_obj12 = new ModelCountry();
        tmp_obj12.cate_id(""+"1");
        tmp_obj12.menu_id(""+"1");
        tmp_obj12.menu_title(""+"USA");
        tmp_obj12.menu_img("https://www.media.example/public/asset/backend/images/countries/1645114642.png");
        WebService.model_filter_country.add(tmp_obj12);

        // List Data
        ModelCountry tmp_obj13 = new ModelCountry();
        tmp_obj13.cate_id(""+"1");
        tmp_obj13.menu_id(""+"1");
        tmp_obj13.menu_title(""+"Singapore");
        tmp_obj13.menu_img("https://www.media.example/public/asset/backend/images/countries/1644441164.png");
        WebService.model_filter_country.add(tmp_obj13);

    }

    /**
     * Service 1 : Get Country List
     */
    public void get_country_list() {

        // Requests every country and builds the spinner list with a placeholder at position 0,
        // then preselects the country whose id matches the incoming country_id. If none matches,
        // the city spinner gets only its own placeholder row. If one does, the country listener
        // set in Body reacts to the selection and loads that country's cities.
        if(WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }

        if(WebService.execute_custom_progress_dialog) {
            if (country_list_progress_block.getVisibility() == View.GONE) {
                country_list_progress_block.setVisibility(View.VISIBLE);
            }
        }

        // The response and error callbacks run after onCreate has returned, which is why Body can
        // attach the spinner listeners after this call.
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_COUNTRY_LIST,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (country_list_progress_block.getVisibility() == View.VISIBLE) {
                        country_list_progress_block.setVisibility(View.GONE);
                    }
                }

                Log.e("response", "" + response);

                JSONArray jarr = new JSONArray();
                JSONObject job = new JSONObject();

                try {

                    // main object
                    job = new JSONObject(response);

                    String status = job.getString("status");
                    String message = job.getString("msg");

                    if (status.equals("1")) {

                        // Placeholder row with id "-1" and the str_filter_by_country title.
                        // Because it sits first, server row i lands at position i + 1. Example:
                        // data [id 7, id 9] gives positions 1 and 2.
                        ModelCountry tmp_obj = new ModelCountry();
                        tmp_obj.cate_id("" + "-1");
                        tmp_obj.menu_id("" + "-1");
                        tmp_obj.menu_title("" + mContext.getResources().getString(R.string.str_filter_by_country));
                        tmp_obj.menu_img("" + "");
                        tmp_country_list.add_home_sample_lst(tmp_obj);

                        jarr = new JSONArray(job.getString("data"));
                        for (int i = 0; i < jarr.length(); i++) {
                            // job is reused for each row, so the top-level object is no longer
                            // held once the loop starts.
                            job = jarr.getJSONObject(i);

                            ModelCountry tmp_obj1 = new ModelCountry();
                            tmp_obj1.cate_id("" + job.getString("id"));
                            tmp_obj1.menu_id("" + job.getString("id"));
                            tmp_obj1.menu_title("" + job.getString("country_name"));
                            tmp_obj1.menu_img("" + job.getString("image"));
                            tmp_country_list.add_home_sample_lst(tmp_obj1);
                        }

                    }

                    // Published even when status is not "1". The adapter below is built only when
                    // the list is non-empty.
                    WebService.model_filter_country = tmp_country_list.get_home_sample_lst();

                    if(WebService.model_filter_country.size()> 0) {

                        // The listener reads WebService.model_filter_country by the spinner
                        // position, so this adapter must be built over that same list.
                        adapter_spinner_country = new AdapterCountry(mContext, Screen_Search_ChipView_Autocomplete.this, WebService.model_filter_country);
                        spinner_country.setAdapter(adapter_spinner_country);

                        // Linear search for the incoming id, where the first match wins and ends
                        // the loop. Example: country_id "9" with rows [-1, 7, 9] sets position 2
                        // and id "9".
                        for (int i = 0; i < WebService.model_filter_country.size(); i++) {
                            if (WebService.model_filter_country.get(i).menu_id().equals(""+country_id)){
                                sel_country_pos = i;
                                sel_country_id = WebService.model_filter_country.get(i).menu_id();
                                break;
                            }
                        }

                        // Selecting a real position here makes the country listener clear the city
                        // fields and request that country's cities.
                        spinner_country.setSelection(sel_country_pos);

                        // -1 here means no row matched country_id. The city spinner is then filled
                        // with just its placeholder so it does not stay empty.
                        if (sel_country_pos == -1){

                            // List Data
                            ModelCity tmp_obj = new ModelCity();
                            tmp_obj.city_id(""+"-1");
                            tmp_obj.country_id(""+"-1");
                            tmp_obj.menu_title(mContext.getResources().getString(R.string.str_filter_by_city));
                            tmp_obj.menu_img("");
                            tmp_city_list.add_home_detail_sample_lst(tmp_obj);

                            WebService.model_filter_city = tmp_city_list.get_home_detail_sample_lst();

                            if(WebService.model_filter_city.size()> 0) {

                                adapter_spinner_city = new AdapterCity(mContext, Screen_Search_ChipView_Autocomplete.this, WebService.model_filter_city);
                                spinner_city.setAdapter(adapter_spinner_city);

                                // city_id is matched here as well, but only the placeholder row is
                                // present, so a match can happen only for the id "-1".
                                for (int i = 0; i < WebService.model_filter_city.size(); i++) {
                                    if (WebService.model_filter_city.get(i).city_id().equals(""+city_id)){
                                        sel_city_pos = i;
                                        sel_city_id = WebService.model_filter_city.get(i).city_id();
                                        break;
                                    }
                                }

                                spinner_city.setSelection(sel_city_pos);
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String str_error = "" + e.getMessage();
                    // Passes C1 and the exception message to ah.Show_Alert_Dialog, then, when
                    // enabled, reports to eh.add_error_report and hides the progress views. The
                    // spinner keeps whatever adapter it had.
                    ah.Show_Alert_Dialog("C1" + str_error);

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_country_list:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }

                    if(WebService.execute_dialog) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                    }

                    if(WebService.execute_custom_progress_dialog) {
                        if (country_list_progress_block.getVisibility() == View.VISIBLE) {
                            country_list_progress_block.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                /**
                 * set animation to close
                 */
                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (country_list_progress_block.getVisibility() == View.VISIBLE) {
                        country_list_progress_block.setVisibility(View.GONE);
                    }
                }

                if(WebService.isCallErrorAPI) {
                    eh.add_error_report("Screen_Search_ChipView_AutoComplete", "CATCH get_country_list:" + error, mydb.get_details());
                }
                // A network failure passes C2, the error text and the HTTP response object to
                // ah.Show_Alert_Dialog.
                ah.Show_Alert_Dialog("C2" +error.toString()+"@"+error.networkResponse);

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Fixed paging and location values. The country request sends nothing that depends
                // on the current selection.
                params.put("start_idx", ""+"-1");
                params.put("length", ""+"-1");
                params.put("lat", ""+"0");
                params.put("long",""+"0");

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_COUNTRY_LIST + "#" + params);
                }

                return params;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);

        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Service 2 : Get Selected Country City List
     */
    public void get_sel_country_city_list(){

        // Requests the cities of the country at sel_country_pos and rebuilds the city spinner with
        // a placeholder first, preselecting the row whose id matches the incoming city_id. In the
        // shown code only the country listener calls this, right after clear_city_data, so the
        // city fields start at -1 and "".
        if(WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }

        if(WebService.execute_custom_progress_dialog) {
            if (city_list_progress_block.getVisibility() == View.GONE) {
                city_list_progress_block.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Get country id from position data
         */
        if (WebService.model_filter_country.size() > 0) {
            // Re-reads the id from the list so the request uses the entry at sel_country_pos. The
            // listener only calls this with a position other than 0, which lies inside the list.
            sel_country_id = "" + WebService.model_filter_country.get(sel_country_pos).menu_id();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_SEL_COUNTRY_CITY_LIST,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                        city_list_progress_block.setVisibility(View.GONE);
                    }
                }

                Log.e("response", "" + response);

                JSONArray jarr = new JSONArray();
                JSONObject job = new JSONObject();

                try {

                    // main object
                    job = new JSONObject(response);

                    String status = job.getString("status");
                    String message = job.getString("msg");

                    if (status.equals("1")) {

                        // List Data
                        ModelCity tmp_obj = new ModelCity();
                        // Placeholder row with id "-1" and the str_filter_by_city title, so cities
                        // start at position 1 just as countries do.
                        tmp_obj.city_id(""+"-1");
                        tmp_obj.country_id(""+"-1");
                        tmp_obj.menu_title(mContext.getResources().getString(R.string.str_filter_by_city));
                        tmp_obj.menu_img("");
                        tmp_city_list.add_home_detail_sample_lst(tmp_obj);

                        // Cities arrive nested: data is an object whose list key holds the array.
                        // A missing key sends control to the catch.
                        job = new JSONObject(job.getString("data"));

                        jarr = new JSONArray(job.getString("list"));
                        for (int i = 0; i < jarr.length(); i++) {
                            job = jarr.getJSONObject(i);

                            ModelCity tmp_obj1 = new ModelCity();
                            tmp_obj1.city_id("" + job.getString("id"));
                            tmp_obj1.country_id("" + job.getString("country_id"));
                            tmp_obj1.menu_title("" + job.getString("city_name"));
                            tmp_obj1.menu_img("" + job.getString("image"));
                            tmp_city_list.add_home_detail_sample_lst(tmp_obj1);
                        }

                    }

                    // Published even when status is not "1".
                    WebService.model_filter_city = tmp_city_list.get_home_detail_sample_lst();

                    if(WebService.model_filter_city.size()> 0) {
                        // This city adapter replaces any built earlier, including the
                        // placeholder-only one from get_country_list.
                        adapter_spinner_city = new AdapterCity(mContext, Screen_Search_ChipView_Autocomplete.this, WebService.model_filter_city);
                        spinner_city.setAdapter(adapter_spinner_city);

                        // city_id comes from the starting intent and is not changed here, so on
                        // each country change the city with that id is reselected if the new
                        // country has it. Example: city_id "12" and rows [-1, 10, 12] set position
                        // 2. When nothing matches, sel_city_pos stays at the -1 set by
                        // clear_city_data.
                        for (int i = 0; i < WebService.model_filter_city.size(); i++) {
                            if (WebService.model_filter_city.get(i).city_id().equals(""+city_id)){
                                sel_city_pos = i;
                                sel_city_id = WebService.model_filter_city.get(i).city_id();
                                break;
                            }
                        }

                        // A selection made here reaches the city listener set in Body, which loads
                        // amenities and tags for the pair.
                        spinner_city.setSelection(sel_city_pos);
                    }

                } catch (Exception e) {
                    // A parse failure here is only reported and the progress views hidden. Unlike
                    // get_country_list, nothing is passed to ah.Show_Alert_Dialog.
                    e.printStackTrace();
                    String str_error = "" + e.getMessage();

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_sel_country_city_list:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }

                    if(WebService.execute_dialog) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                    }

                    if(WebService.execute_custom_progress_dialog) {
                        if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                            city_list_progress_block.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                /**
                 * set animation to close
                 */
                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if(WebService.execute_custom_progress_dialog) {
                    if (city_list_progress_block.getVisibility() == View.VISIBLE) {
                        city_list_progress_block.setVisibility(View.GONE);
                    }
                }

                // A network failure here passes nothing to ah. It only hides the progress views
                // and, when enabled, files a report.
                if(WebService.isCallErrorAPI) {
                    eh.add_error_report("Screen_Search_ChipView_AutoComplete", "CATCH get_sel_country_city_list:" + error, mydb.get_details());
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // countryid is sent exactly as sel_country_id holds it. start_idx, length, lat and
                // long are the same fixed values as in the country request.
                params.put("countryid", ""+sel_country_id);
                params.put("start_idx", ""+"-1");
                params.put("length", ""+"-1");
                params.put("lat", ""+"0");
                params.put("long",""+"0");

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_SEL_COUNTRY_CITY_LIST + "#" + params);
                }

                return params;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);

        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Set menu selected tags
     */
    public void set_menu_sel_tags(){

        /**
         * Remove all views
         */
        selected_menu_tagview.removeAllViews();

        // Rebuilds the menu chips from scratch on each call, so it can run from onResume and from
        // a chip's own close handler without duplicating chips. Only entries typed "Menu" with
        // flag "1" get a chip, and whether a chip can be closed depends on
        // WebService.excute_menu_tags_chipview_with_close_icon.
        for (int a = 0; a < WebService.model_add_filter_selected_menu_tags.size(); a++) {

            Log.d("POS:", ""+WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_selected());

            if (WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_type().equals("Menu")) {
                if (WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_selected().equals("1")) {

                    /**
                     * Create instance of tags view
                     */
                    itemView_menu_tags = LayoutInflater.from(mContext).inflate(R.layout.chip_group_item, null);

                    /**
                     * Found by id
                     */
                    Chip chip_menu_item_sel = itemView_menu_tags.findViewById(R.id.chip_item);

                    /**
                     * Chip default parameter setting
                     */
                    chip_menu_item_sel.setText(WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_name());

                    Log.d("SET:"+a, ""+WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_id()+"@"+WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_selected());

                    // The loop index is captured so the close handler edits the same list entry
                    // this chip was built from.
                    final int p = a;

                    if (WebService.excute_menu_tags_chipview_with_close_icon) {
                        chip_menu_item_sel.setOnCloseIconClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The entry is replaced by a copy marked "0" instead of being
                                // removed, so every other chip's captured index still points at
                                // its own entry. Closed entries stay in the list, and the search
                                // click skips them by their flag.
                                ModelAllTags tmp_obj = new ModelAllTags();
                                tmp_obj.all_post_tag_id("" + WebService.model_add_filter_selected_menu_tags.get(p).all_post_tag_id());
                                tmp_obj.all_post_tag_name("" + WebService.model_add_filter_selected_menu_tags.get(p).all_post_tag_name());
                                tmp_obj.all_post_tag_img_url("" + WebService.model_add_filter_selected_menu_tags.get(p).all_post_tag_img_url());
                                tmp_obj.all_post_tag_selected("0");
                                tmp_obj.all_post_tag_type("Menu");

                                // save in global variable
                                WebService.model_add_filter_selected_menu_tags.set(p, tmp_obj);

                                // The rebuild drops the closed chip because its entry now fails
                                // the "1" test.
                                set_menu_sel_tags();
                            }
                        });
                    }

                    if (WebService.model_add_filter_selected_menu_tags.get(a).all_post_tag_selected().equals("1")) {

                        /**
                         * Chip default parameter setting
                         */
                        if (WebService.excute_menu_tags_chipview_with_close_icon) {
                            // Checked but with no check icon and with a white close icon. When
                            // close icons are off, the chip is neither clickable nor checkable.
                            chip_menu_item_sel.setClickable(true);
                            chip_menu_item_sel.setChecked(true);
                            chip_menu_item_sel.setClickable(true);
                            chip_menu_item_sel.setCheckable(true);
                            chip_menu_item_sel.setCheckedIconVisible(false);
                            chip_menu_item_sel.setCloseIconVisible(true);
                            chip_menu_item_sel.setCloseIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        } else {
                            chip_menu_item_sel.setClickable(false);
                            chip_menu_item_sel.setCheckable(false);
                        }

                        // The group is made visible once a chip is added, and this method never
                        // hides it, even when a rebuild leaves it empty.
                        selected_menu_tagview.addView(chip_menu_item_sel);

                        /**
                         * Default visible set
                         */
                        selected_menu_tagview.setVisibility(View.VISIBLE);
                    } else {

                        /**
                         * Chip default parameter setting
                         */
                        if (WebService.excute_menu_tags_chipview_with_close_icon) {
                            chip_menu_item_sel.setClickable(true);
                            chip_menu_item_sel.setChecked(true);
                            chip_menu_item_sel.setClickable(true);
                            chip_menu_item_sel.setCheckable(true);
                            chip_menu_item_sel.setCheckedIconVisible(false);
                            chip_menu_item_sel.setCloseIconVisible(true);
                            chip_menu_item_sel.setCloseIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
                        } else {
                            chip_menu_item_sel.setClickable(false);
                            chip_menu_item_sel.setCheckable(false);
                        }

                        selected_menu_tagview.addView(chip_menu_item_sel);
                    }
                }
            }
        }
    }

    /**
     * Set tags selected tags
     */
    public void set_tags_sel_tags(){

        /**
         * Remove all views
         */
        selected_tags_tagview.removeAllViews();

        // Read-only variant for the free-tag group. It applies the same filter ("Tags" with flag
        // "1"), but its chips get no close handler and are neither clickable nor checkable.
        for (int a = 0; a < WebService.model_add_filter_selected_tags_tags.size(); a++) {

            Log.d("POS:", ""+WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected());

            if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_type().equals("Tags")) {
                if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {

                    /**
                     * Create instance of tags view
                     */
                    itemView_menu_tags = LayoutInflater.from(mContext).inflate(R.layout.chip_group_item, null);

                    /**
                     * Found by id
                     */
                    Chip chip_menu_item_sel = itemView_menu_tags.findViewById(R.id.chip_item);

                    /**
                     * Chip default parameter setting
                     */
                    chip_menu_item_sel.setText(WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_name());

                    Log.d("SET:"+a, ""+WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_id()+"@"+WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected());

                    if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {

                        /**
                         * Chip default parameter setting
                         */
                        chip_menu_item_sel.setClickable(false);
                        chip_menu_item_sel.setCheckable(false);

                        selected_tags_tagview.addView(chip_menu_item_sel);

                        /**
                         * Default visible set
                         */
                        selected_tags_tagview.setVisibility(View.VISIBLE);
                    } else {

                        /**
                         * Chip default parameter setting
                         */
                        chip_menu_item_sel.setClickable(false);
                        chip_menu_item_sel.setCheckable(false);

                        selected_tags_tagview.addView(chip_menu_item_sel);
                    }
                }
            }
        }
    }

    /**
     * Set Tags Autocomplete
     */
    public void set_tags_all_tags(){
        /**
         *
         * set autocompleteadapter list view
         *
         */
        set_adapter(WebService.model_add_filter_global_tags_tags);

    }

    /**
     * Set Tag Adapter
     */
    public void set_adapter(ArrayList<ModelAllTags> arrayList){

        // Installs a new autocomplete adapter over the given list and sets both listeners, so
        // calling it again replaces all three.
        adapterTagsAutocomplete = new AutoCompleteTagsAdapter(mContext, act, arrayList);

        /**
         *
         * Set Adapter
         *
         */
        txt_tags.setAdapter(adapterTagsAutocomplete);

        //set on  click event for autocomplete
        txt_tags.setOnClickListener(new View.OnClickListener() {
            // showDropDown opens the suggestion list on a tap, even before any text is typed.
            @Override
            public void onClick(View v) {
                //when click show drop down option
                txt_tags.showDropDown();
            }
        });

        // Set On Item Click Event
        txt_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A picked suggestion is checked against the chips already shown, then saved,
                // refused because of the limit, or refused as a duplicate. The field is cleared in
                // each case.
                boolean tag_exist = false;

                //set select value to
                txt_tags.setText(adapterTagsAutocomplete.getItem(position).all_post_tag_name());

                /**
                 * check for existing tag in selected tag view list
                 */
                if (selected_tags_tagview.getChildCount() > 0) {
                    // The scan is skipped when the group has no chips, because then no entry can
                    // be both "Tags" and "1".
                    for (int a = 0; a < WebService.model_add_filter_selected_tags_tags.size(); a++) {

                        Log.d("POS:", "" + WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected());

                        // Closed tags stay in the list marked "0" and are skipped.
                        if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_type().equals("Tags") && WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {
                            // Names are compared in lower case, and ids are not compared. Example:
                            // a suggestion "Vegan" counts as existing while a chip "vegan" is
                            // shown.
                            if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_name().toLowerCase().equals(adapterTagsAutocomplete.getItem(position).all_post_tag_name().toLowerCase())) {
                                tag_exist = true;
                                break;
                            }
                        }
                    }
                }

                if (tag_exist == false) {
                    // tag_length caps the chips at 8. With 7 shown the suggestion is added, while
                    // with 8 shown the test 8 < 8 fails and ah.alert receives the limit error
                    // string. Only chips count, so closed entries still in the list do not use up
                    // the limit.
                    if (selected_tags_tagview.getChildCount() < tag_length) {
                        // The type is passed through from the suggestion. An entry whose type is
                        // not "Tags" would be stored but would get no chip in set_tags_present.
                        save_to_model("" + adapterTagsAutocomplete.getItem(position).all_post_tag_id(),
                                "" + adapterTagsAutocomplete.getItem(position).all_post_tag_name(),
                                "" + adapterTagsAutocomplete.getItem(position).all_post_tag_img_url(),
                                adapterTagsAutocomplete.getItem(position).all_post_tag_type());
                        txt_tags.getText().clear();
                    } else {
                        txt_tags.getText().clear();
                        ah.alert(mContext.getResources().getString(R.string.str_add_tags_you_add_tag_limit_error));
                    }
                } else {

                    // show message
                    ah.alert(mContext.getResources().getString(R.string.str_add_tags_you_add_tag_exist_error));
                    // clear the text view
                    txt_tags.getText().clear();

                }
            }
        });
    }

    /**
     * Save tags to model
     */
    public void save_to_model(String all_post_tag_id, String all_post_tag_name, String all_post_tag_img_url, String all_post_tag_type) {

        // Appends a new entry marked "1" to the shared selected-tags list and redraws the chips.
        // It never merges with an earlier entry, so callers check for duplicates first.
        ModelAllTags tmp_obj = new ModelAllTags();
        tmp_obj.all_post_tag_id("" + all_post_tag_id);
        tmp_obj.all_post_tag_name("" + all_post_tag_name);
        tmp_obj.all_post_tag_img_url("" + all_post_tag_img_url);
        tmp_obj.all_post_tag_selected("1");
        tmp_obj.all_post_tag_type(all_post_tag_type);

        WebService.model_add_filter_selected_tags_tags.add(tmp_obj);
        txt_tags.getText().clear();

        set_tags_present();

    }

    /**
     * Set tags data
     */
    public void set_tags_present(){

        /**
         * Remove all views
         */
        selected_tags_tagview.removeAllViews();

        // The same rebuild as set_menu_sel_tags, applied to the free-tag group, with every chip it
        // adds given a close handler. Each call starts from an empty group, so afterwards the
        // child count equals the number of "Tags" entries flagged "1", which is what the tag limit
        // checks.
        for (int a = 0; a < WebService.model_add_filter_selected_tags_tags.size(); a++) {

            if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_type().equals("Tags")) {
                if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {

                    itemView = LayoutInflater.from(mContext).inflate(R.layout.chip_group_item, null);

                    // Found by id
                    Chip chip = itemView.findViewById(R.id.chip_item);

                    // Chip default parameter setting
                    chip.setText(WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_name());

                    Log.d("SET:"+a, ""+WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_id()+"@"+WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected());

                    // Index into the full list, closed entries included. It stays valid because
                    // entries are only replaced or appended here, never removed.
                    final int p = a;

                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Closing stores a copy marked "0" at the same index and redraws. The
                            // old entry stays, so the same tag can later be added again through
                            // the autocomplete as a new entry.
                            ModelAllTags tmp_obj = new ModelAllTags();
                            tmp_obj.all_post_tag_id("" + WebService.model_add_filter_selected_tags_tags.get(p).all_post_tag_id());
                            tmp_obj.all_post_tag_name("" + WebService.model_add_filter_selected_tags_tags.get(p).all_post_tag_name());
                            tmp_obj.all_post_tag_img_url("" + WebService.model_add_filter_selected_tags_tags.get(p).all_post_tag_img_url());
                            tmp_obj.all_post_tag_selected("0");
                            tmp_obj.all_post_tag_type("Tags");

                            // save in global variable
                            WebService.model_add_filter_selected_tags_tags.set(p, tmp_obj);

                            set_tags_present();
                        }
                    });

                    if (WebService.model_add_filter_selected_tags_tags.get(a).all_post_tag_selected().equals("1")) {

                        // Chip default parameter setting
                        chip.setClickable(true);
                        chip.setChecked(true);
                        chip.setClickable(true);
                        chip.setCheckable(true);
                        chip.setCheckedIconVisible(false);
                        chip.setCloseIconVisible(true);
                        chip.setCloseIconTint(ColorStateList.valueOf(Color.parseColor("#FFFFFF")));

                        selected_tags_tagview.addView(chip);

                        // Default visible set
                        selected_tags_tagview.setVisibility(View.VISIBLE);
                    } else {
                        selected_tags_tagview.addView(chip);
                    }
                }
            }
        }

    }

    /**
     * Adapter Interface Method
     * @param position
     */

    @Override
    public void onClickAccept(int position) {
        // Toggles the selected flag of the amenity at the tapped position: "0" becomes "1", and
        // any other value, "1" included, becomes "0". The whole grid is then redrawn. position
        // must be a valid index into the shared amenities list the adapter was built over.
        if (WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected().equals("0")) {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("1");
        } else {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("0");
        }

        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Required by AcceptRejectListener. Reject taps have no effect on this screen.
     */
    @Override
    public void onClickReject(int position) {


    }

}
