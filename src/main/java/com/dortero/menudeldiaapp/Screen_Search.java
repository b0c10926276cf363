/*
 * Runs a restaurant search form in which the user picks a country and a city from spinners,
 * toggles amenity icons in a grid, and sees menu tags and other tags held in shared lists, then
 * starts Screen_Search_Restaurant with all choices as string extras. The data loads as a chain:
 * the country request fills the country spinner, a country selection requests that country's
 * cities, and a city selection requests the amenities for the pair. State is shared through static
 * lists on WebService, which back the spinners and the grid and carry the selected tags to and
 * from Screen_Add_Tags. onResume reloads the two tag views from those lists. When
 * WebService.excute_service is false, fixed sample countries and amenities are used and no request
 * is sent.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CustomAdapter.AcceptRejectListener because set_amenities_all_tags passes this
 * activity to the amenity grid's adapter, which reports taps on an amenity back to onClickAccept
 * with the tapped position.
 */
public class Screen_Search extends MasterBaseAppCompatActivity implements CustomAdapter.AcceptRejectListener {

    // initialize class
    ModelCountryList tmp_country_list = new ModelCountryList();
    /**
     * tmp_country_list and tmp_city_list collect the rows parsed in the response listeners. Their
     * lists are then published as WebService.model_filter_country and
     * WebService.model_filter_city, which the spinner adapters use and which the spinner listeners
     * index by the selected position.
     */
    ModelCityList tmp_city_list = new ModelCityList();

    //For different menu type
    View menu_block, share_block;
    /**
     * Header sets img_menu to either a drawer icon or a back icon and gives menu_block the click
     * action that matches the icon.
     */
    ImageView img_menu;

    //country tag
    View country_share_block;
    Spinner spinner_country, spinner_city;
    /**
     * A position of -1 means no country has been picked yet. Position 0 is the "Select"
     * placeholder that get_country_list always puts first, so the search button accepts only
     * positions above 0. sel_country_id holds the menu_id of the row at that position, and the
     * city and amenity requests send that value.
     */
    int sel_country_pos = -1;
    String sel_country_id = "";
    AdapterCountry adapter_spinner_country;
    /**
     * Cities follow the same rule: -1 before any pick and 0 for the "Select" row, whose city_id is
     * "-1". get_tags_from_server leaves cityid out of its form fields when sel_city_id is "-1".
     */
    int sel_city_pos = -1;
    String sel_city_id = "";
    AdapterCity adapter_spinner_city;

    //Selected Tag
    private TagView selected_menu_tagview;
    TextView txt_add_menu_tags;
    RecyclerView recy_amenities_img;
    /**
     * Stays null until set_amenities_all_tags runs for the first time and creates it. That is why
     * set_amenities_all_tags and onClickAccept check it before calling notifyDataSetChanged.
     */
    CustomAdapter adapter;
    private TagView selected_tags_tagview;
    TextView txt_add_amenities_tags, txt_add_tags_tags;

    //Search section
    EditText txt_restaurant_search;
    Button btn_search;

    /**
     * All three lists are cleared and rebuilt on every search tap. They are then passed through
     * sh.getCommaSeparatedString to produce the id extras for Screen_Search_Restaurant.
     */
    ArrayList<String> submit_menu_tags = new ArrayList<String>();
    ArrayList<String> submit_amenities_tags = new ArrayList<String>();
    ArrayList<String> submit_tags_tags = new ArrayList<String>();

    //Filter section
    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();

    //Tags
    Tag tag;
    /**
     * Hex color strings are built once in onCreate from the color resources. set_menu_sel_tags and
     * set_tags_sel_tags turn them back into ints with Color.parseColor for every tag they draw.
     */
    String global_tag_back_color, global_tag_border_color, global_tag_text_color;
    /**
     * Ids handed in through the starting Intent. They default to empty and are used only to
     * preselect the matching country row and city row once those lists arrive from the server.
     */
    String country_id = "", city_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_search);

        uf.permission_StrictMode();
        uf.permission_VMStrictMode();

        //Get Passed data
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Each extra is checked with get(key) first, so a key that is missing from the extras
            // leaves the empty default in place.
            if (getIntent().getExtras().get("country_id") != null) {
                country_id = "" + getIntent().getStringExtra("country_id");
            }
            if (getIntent().getExtras().get("city_id") != null) {
                city_id = "" + getIntent().getStringExtra("city_id");
            }
        }

        // The mask keeps the red, green and blue bytes and drops alpha. For example, an opaque
        // 0xFF336699 becomes 0x336699, which gives the string "#336699", and Color.parseColor
        // later reads that string back as an opaque color.
        global_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        // The order matters: FindViewById must run first because Header and Body both use the
        // views it looks up.
        FindViewById();
        Header();
        Body();
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebService.menu_type_swipe_enable = false;
        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext, act);
        }
        // Both tag views are rebuilt from the shared selected-tag lists each time the screen comes
        // to the front. Whatever those lists hold after Screen_Add_Tags has been shown is
        // therefore what the user sees, and what a later search tap sends.
        set_menu_sel_tags();
        set_tags_sel_tags();
    }

    // *************************************************************************
    public static Bitmap getScreenShot(View view) {
        // The root view is read, so the bitmap covers the whole window and not only the view that
        // was passed in. The drawing cache is switched on just long enough to build the bitmap
        // from it and is switched off again before returning.
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    //For different menu type
    public void Header() {
        // With WebService.menu_type_swipe_enable true, the sliding drawer is enabled and the menu
        // icon opens it through sd.show_menu. Otherwise the drawer is disabled and the icon acts
        // as a back button.
        if (WebService.menu_type_swipe_enable) {
            sd.slide_drawer_layout(true, act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sd.show_menu(mContext);
                }
            });
        } else {
            // Tapping the back icon clears the shared swipe flag and finishes this screen.
            // overridePendingTransition(0, 0) is called right after finish() so that the exit
            // plays no animation.
            sd.slide_drawer_layout(false, act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebService.menu_type_swipe_enable = false;

                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        // The share action is wired in both modes, independently of the drawer branch above.
        share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
    }

    // *************************************************************************
    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        share_block = findViewById(R.id.share_block);
        img_menu = (ImageView) findViewById(R.id.img_menu);

        //country image section
        country_share_block = findViewById(R.id.country_share_block);
        spinner_country = (Spinner) findViewById(R.id.spinner_country);
        spinner_city = (Spinner) findViewById(R.id.spinner_city);

        //menu tag
        selected_menu_tagview = (TagView) findViewById(R.id.selected_menu_tagview);
        txt_add_menu_tags = (TextView) findViewById(R.id.txt_add_menu_tags);

        //menu amenities
        recy_amenities_img = (RecyclerView) findViewById(R.id.recy_amenities_img);
        recy_amenities_img.setAdapter(adapter);
        recy_amenities_img.setHasFixedSize(true);
        recy_amenities_img.getItemAnimator().setChangeDuration(0);
        // Amenities are laid out six per row. Removing the item animator lets the
        // notifyDataSetChanged calls in onClickAccept redraw the grid at once, without fading the
        // changed cells.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recy_amenities_img.setLayoutManager(layoutManager);
        recy_amenities_img.setItemAnimator(null);
        txt_add_amenities_tags = (TextView) findViewById(R.id.txt_add_amenities_tags);
        // The add-amenities link is hidden and its click handler in Body is empty; amenities are
        // chosen only by tapping icons in the grid.
        txt_add_amenities_tags.setVisibility(View.INVISIBLE);

        selected_tags_tagview = (TagView) findViewById(R.id.selected_tags_tagview);
        txt_add_tags_tags = (TextView) findViewById(R.id.txt_add_tags_tags);

        //bottom section
        txt_restaurant_search = (EditText) findViewById(R.id.txt_restaurant_search);
        btn_search = (Button) findViewById(R.id.btn_search);
    }

    // *************************************************************************
    // Body
    // *************************************************************************
    public void Body() {
        // Nothing is loaded and no listeners are attached unless uf.chkinternet passes. In that
        // case the string no_internet_connection is passed to ah.alert at the end of this method.
        if (uf.chkinternet()) {
            // The server path runs when WebService.excute_service is true; the sample-data path in
            // the else branch below runs otherwise.
            if (WebService.excute_service) {
                /*******Default Clear data*******/
                clear_data();
                // The country request is asynchronous. Its response fills the country spinner and
                // calls setSelection, and that selection reaches the country listener attached
                // just below.
                get_country_list();

                /*******ON SPINNER TRIGGER TO GET CITIES*******/
                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Event Listener for Spinner
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View view, int spinnerSelectedItemPosition, long id) {
                        if (uf.chkinternet()) {
                            // Selection changes arrive here, including the one made by
                            // get_country_list for the preselected country. The id is read from
                            // the shared list at the same position, which works because the
                            // spinner adapter was built over that same list.
                            sel_country_pos = spinnerSelectedItemPosition;
                            sel_country_id = WebService.model_filter_country.get(spinnerSelectedItemPosition).menu_id();

                            //Select all city
                            if (sel_country_pos != 0) {
                                // Position 0 is the "Select" row, so the city list is cleared and
                                // requested again only for a real country. Picking "Select" leaves
                                // the city spinner as it was.
                                clear_city_data();
                                get_sel_country_city_list();
                            }
                        } else {
                            // Without a connection the pick is not recorded at all, so
                            // sel_country_pos and sel_country_id keep their previous values.
                            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                /*******ON SPINNER TRIGGER TO GET AMENITIES*******/
                spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Event Listener for Spinner
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View view, int spinnerSelectedItemPosition, long id) {
                        if (uf.chkinternet()) {
                            // This runs for every position, including 0. For the "Select" row,
                            // sel_city_id becomes "-1", so the amenity request that follows sends
                            // only the country id.
                            sel_city_pos = spinnerSelectedItemPosition;
                            sel_city_id = WebService.model_filter_city.get(spinnerSelectedItemPosition).city_id();
                            get_city_country_amenities();
                        } else {
                            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                //menu section
                txt_add_menu_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared menu list is rebuilt from the tags currently shown in
                        // selected_menu_tagview, keeping only tags whose tag_type is "Menu" and
                        // marking each one with selected "1". Screen_Add_Tags is therefore opened
                        // while the shared list matches the visible tags. The tag text is written
                        // into both the name field and the image-url field.
                        WebService.model_add_filter_selected_menu_tags.clear();
                        ModelAllTagsList model_tmp_all_tags = new ModelAllTagsList();
                        for (int i = 0; i < selected_menu_tagview.getTags().size(); i++) {
                            if (selected_menu_tagview.getTags().get(i).tag_type.equals("Menu")) {
                                Log.d("TYPE", "SIZE" + i);
                                ModelAllTags modelalltags = new ModelAllTags();
                                modelalltags.all_post_tag_id("" + selected_menu_tagview.getTags().get(i).tag_id);
                                modelalltags.all_post_tag_name("" + selected_menu_tagview.getTags().get(i).text);
                                modelalltags.all_post_tag_img_url("" + selected_menu_tagview.getTags().get(i).text);
                                modelalltags.all_post_tag_selected("1");
                                modelalltags.all_post_tag_type("Menu");
                                model_tmp_all_tags.add_tags_sample_lst(modelalltags);
                                WebService.model_add_filter_selected_menu_tags.add(modelalltags);
                            }
                        }

                        // from_tag_type is "0" here and "2" in the tags handler below. On return,
                        // onResume rebuilds each tag view from its own shared list.
                        intent = new Intent(mContext, Screen_Add_Tags.class);
                        intent.putExtra("from_tag_type", "0");
                        startActivity(intent);
                    }
                });

                //amenities section
                txt_add_amenities_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                txt_add_tags_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does the same as the menu handler, but for tags whose tag_type is
                        // "Tags", using WebService.model_add_filter_selected_tags_tags.
                        WebService.model_add_filter_selected_tags_tags.clear();
                        ModelAllTagsList model_tmp_all_tags = new ModelAllTagsList();
                        for (int i = 0; i < selected_tags_tagview.getTags().size(); i++) {
                            if (selected_tags_tagview.getTags().get(i).tag_type.equals("Tags")) {
                                ModelAllTags modelalltags = new ModelAllTags();
                                modelalltags.all_post_tag_id("" + selected_tags_tagview.getTags().get(i).tag_id);
                                modelalltags.all_post_tag_name("" + selected_tags_tagview.getTags().get(i).text);
                                modelalltags.all_post_tag_img_url("" + selected_tags_tagview.getTags().get(i).text);
                                modelalltags.all_post_tag_selected("1");
                                modelalltags.all_post_tag_type("Tags");
                                model_tmp_all_tags.add_tags_sample_lst(modelalltags);
                                WebService.model_add_filter_selected_tags_tags.add(modelalltags);
                            }
                        }

                        intent = new Intent(mContext, Screen_Add_Tags.class);
                        intent.putExtra("from_tag_type", "2");
                        startActivity(intent);
                    }
                });

                //Search restaurant section
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (uf.chkinternet()) {
                                // Menu ids and tag ids are taken from every tag shown in the two
                                // tag views, whatever their tag_type. Amenity ids are taken only
                                // from the shared amenity entries whose selected flag is "1", as
                                // set by onClickAccept.
                                submit_menu_tags.clear();
                                for (int i = 0; i < selected_menu_tagview.getTags().size(); i++) {
                                    submit_menu_tags.add(selected_menu_tagview.getTags().get(i).tag_id);
                                }

                                submit_amenities_tags.clear();
                                for (int i = 0; i < WebService.model_add_filter_global_amenities_tags.size(); i++) {
                                    if (WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_selected().equals("1")) {
                                        submit_amenities_tags.add(WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_id());
                                    }
                                }

                                submit_tags_tags.clear();
                                for (int i = 0; i < selected_tags_tagview.getTags().size(); i++) {
                                    submit_tags_tags.add(selected_tags_tagview.getTags().get(i).tag_id);
                                }

                                String debug_detail = "";
                                debug_detail += "Menu Tag ID:\n" + sh.getCommaSeparatedString(submit_menu_tags) + "\n\n";
                                debug_detail += "Amenities Tag ID:\n" + sh.getCommaSeparatedString(submit_amenities_tags) + "\n\n";
                                debug_detail += "Tags Tag ID:\n" + sh.getCommaSeparatedString(submit_tags_tags) + "\n\n";
                                debug_detail += "Country ID:" + sel_country_id + "@" + sel_country_pos + "@" + "\n\n";
                                // The checks run in order and the first failure stops the search.
                                // For example, with a real country picked and the city spinner
                                // left on "Select", sel_city_id is "-1", which gives no blank-data
                                // hit, and sel_city_pos is 0, so the "Please select the city.."
                                // alert is shown.
                                if (sh.check_blank_data("" + sel_country_id)) {
                                    ah.alert("Please select the country");
                                } else if (sel_country_pos <= 0) {
                                    ah.alert("Please select the country");
                                } else if (sh.check_blank_data("" + sel_city_id)) {
                                    ah.alert("Please select the city");
                                } else if (sel_city_pos <= 0) {
                                    ah.alert("Please select the city..");
                                } else {
                                    // The shared result list is emptied and the swipe flag is
                                    // cleared before Screen_Search_Restaurant starts. from_search
                                    // is sent as "0", and the free text from txt_restaurant_search
                                    // is passed unchanged.
                                    WebService.model_restaurant_search.clear();

                                    WebService.menu_type_swipe_enable = false;
                                    intent = new Intent(mContext, Screen_Search_Restaurant.class);
                                    intent.putExtra("country_id", "" + sel_country_id);
                                    intent.putExtra("city_id", "" + sel_city_id);
                                    intent.putExtra("menufilter_id", "" + sh.getCommaSeparatedString(submit_menu_tags));
                                    intent.putExtra("tag_id", "" + sh.getCommaSeparatedString(submit_tags_tags));
                                    intent.putExtra("amenities_id", "" + sh.getCommaSeparatedString(submit_amenities_tags));
                                    intent.putExtra("restaurant_search", "" + txt_restaurant_search.getText().toString());
                                    intent.putExtra("from_search", "0");
                                    // FLAG_ACTIVITY_NO_ANIMATION together with
                                    // overridePendingTransition(0, 0) makes the switch to the
                                    // results screen happen without a transition.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    mContext.startActivity(intent);
                                    act.overridePendingTransition(0, 0);
                                }
                            } else {
                                ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
                            }
                        } catch (Exception e) {
                            // Any exception thrown in this handler is caught here. Only when
                            // WebService.isCallErrorAPI is true is its message passed to
                            // eh.add_error_report.
                            if (WebService.isCallErrorAPI) {
                                eh.add_error_report("Screen_Search", "CATCH btn_search_click:" + e.getMessage().toString(), eh.getAndroidVersion());
                            }
                        }
                    }
                });

            } else {
                // In sample mode the country list is replaced by get_sample_data without setting a
                // spinner adapter. Amenities come from the fixed local set unless the shared
                // amenity list already holds entries, in which case the grid is only refreshed.
                clear_data();
                get_sample_data();

                if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                    get_tags_from_local();
                } else {
                    set_amenities_all_tags();
                }
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * The city listener calls this after every city pick, so the amenity grid always reflects the
     * current country and city pair.
     */
    public void get_city_country_amenities() {
        //Clear all amenities
        recy_amenities_img.invalidate();
        // Clearing first throws away the amenities of the previous pick, so the size check below
        // sends a fresh request to the server for the new selection.
        WebService.model_add_filter_global_amenities_tags.clear();

        if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
            get_tags_from_server();
        } else {
            set_amenities_all_tags();
        }
    }

    /**
     * Posts the current country and city ids to WebService.GET_ALL_FILTER and turns the amenity
     * rows in the reply into unselected ModelAllTags entries shown in the grid. The progress
     * dialog is opened only when ah.is_show_Custom_Progress_Dialog returns false, and each
     * response path closes it with the same guard.
     */
    public void get_tags_from_server() {
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_ALL_FILTER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }

                Log.e("response", "" + response);
                JSONArray jsonarray = new JSONArray();
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject = new JSONObject(response);
                    // JSONObject.getString throws when a key is missing, so a reply without status
                    // or msg goes to the catch block below and not to the success branch.
                    String str_success = jsonobject.getString("status");
                    String str_msg = jsonobject.getString("msg");
                    // Only status "1" is parsed. Any other status leaves the shared amenity list
                    // empty, as get_city_country_amenities cleared it, and the grid is not
                    // refreshed.
                    if (str_success.equals("1")) {
                        //Amenities List
                        jsonarray = new JSONArray(jsonobject.getString("aminities"));
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject row = jsonarray.getJSONObject(i);
                            ModelAllTags modelall_tags = new ModelAllTags();
                            modelall_tags.all_post_tag_id("" + row.getString("id"));
                            modelall_tags.all_post_tag_img_url("" + row.getString("image"));
                            modelall_tags.all_post_tag_name("" + row.getString("name"));
                            // Every amenity starts unselected; onClickAccept flips the flag later,
                            // and the search button reads it.
                            modelall_tags.all_post_tag_selected("0");
                            modelall_tags.all_post_tag_type("Amenities");
                            model_filter_all_tags.add_tags_sample_lst(modelall_tags);
                        }
                        // The assembled list is published to the shared field before the grid is
                        // refreshed, because set_amenities_all_tags builds its adapter from that
                        // field.
                        WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
                        set_amenities_all_tags();
                    }
                } catch (Exception e) {
                    // A parse failure closes the dialog, may be reported, and shows an alert
                    // prefixed "C1". The network error listener below uses the prefix "C2"
                    // instead.
                    e.printStackTrace();
                    String exception_msg = "" + e.getMessage();
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_tags_from_server:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }
                    ah.Show_Alert_Dialog("C1" + exception_msg);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }

                // error.networkResponse is added to the text as it is. When Volley received no
                // response at all, it shows up as null.
                String errorString = "" + error.toString() + "@" + error.networkResponse;
                ah.Show_Alert_Dialog("C2" + errorString);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A value of "-1" comes from a "Select" row, so that field is left out of the
                // form. An empty id from before any pick is still sent, as an empty value.
                if (!sel_country_id.equals("-1")) {
                    params.put("countryid", "" + sel_country_id);
                }
                if (!sel_city_id.equals("-1")) {
                    params.put("cityid", "" + sel_city_id);
                }

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_ALL_FILTER + "#" + params);
                }
                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        // Volley's cache is switched off for this request. The retry policy uses
        // WebService.millisecond_volley as the initial timeout together with Volley's default
        // retry count and backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app's one shared request queue.
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Builds the fifteen fixed amenities with ids "1" to "15", all unselected and all of type
     * "Amenities", then publishes and shows them the same way the server path does.
     */
    public void get_tags_from_local() {
        //Amenities 1
        ModelAllTags modelall_tags = new ModelAllTags();
        modelall_tags.all_post_tag_id("1");
        // String concatenation joins without a space, so the first entry is named "Amenities1" and
        // the last one "Amenities15".
        modelall_tags.all_post_tag_name("Amenities" + 1);
        modelall_tags.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233377.jpg");
        modelall_tags.all_post_tag_selected("0");
        modelall_tags.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags);

        //Amenities 2
        ModelAllTags modelall_tags1 = new ModelAllTags();
        modelall_tags1.all_post_tag_id("2");
        modelall_tags1.all_post_tag_name("Amenities" + 2);
        modelall_tags1.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233227.jpg");
        modelall_tags1.all_post_tag_selected("0");
        modelall_tags1.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags1);

        //Amenities 3
        ModelAllTags modelall_tags2 = new ModelAllTags();
        modelall_tags2.all_post_tag_id("3");
        modelall_tags2.all_post_tag_name("Amenities" + 3);
        modelall_tags2.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654620133.png");
        modelall_tags2.all_post_tag_selected("0");
        modelall_tags2.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags2);

        //Amenities 4
        ModelAllTags modelall_tags3 = new ModelAllTags();
        modelall_tags3.all_post_tag_id("4");
        modelall_tags3.all_post_tag_name("Amenities" + 4);
        modelall_tags3.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654612977.png");
        modelall_tags3.all_post_tag_selected("0");
        modelall_tags3.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags3);

        //Amenities 5
        ModelAllTags modelall_tags4 = new ModelAllTags();
        modelall_tags4.all_post_tag_id("5");
        modelall_tags4.all_post_tag_name("Amenities" + 5);
        modelall_tags4.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654612840.png");
        modelall_tags4.all_post_tag_selected("0");
        modelall_tags4.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags4);

        //Amenities 6
        ModelAllTags modelall_tags5 = new ModelAllTags();
        modelall_tags5.all_post_tag_id("6");
        modelall_tags5.all_post_tag_name("Amenities" + 6);
        modelall_tags5.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233275.jpg");
        modelall_tags5.all_post_tag_selected("0");
        modelall_tags5.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags5);

        //Amenities 7
        ModelAllTags modelall_tags6 = new ModelAllTags();
        modelall_tags6.all_post_tag_id("7");
        modelall_tags6.all_post_tag_name("Amenities" + 7);
        modelall_tags6.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233404.jpg");
        modelall_tags6.all_post_tag_selected("0");
        modelall_tags6.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags6);

        //Amenities 8
        ModelAllTags modelall_tags7 = new ModelAllTags();
        modelall_tags7.all_post_tag_id("8");
        modelall_tags7.all_post_tag_name("Amenities" + 8);
        modelall_tags7.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233127.jpg");
        modelall_tags7.all_post_tag_selected("0");
        modelall_tags7.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags7);

        //Amenities 9
        ModelAllTags modelall_tags8 = new ModelAllTags();
        modelall_tags8.all_post_tag_id("9");
        modelall_tags8.all_post_tag_name("Amenities" + 9);
        modelall_tags8.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233141.jpg");
        modelall_tags8.all_post_tag_selected("0");
        modelall_tags8.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags8);

        //Amenities 10
        ModelAllTags modelall_tags9 = new ModelAllTags();
        modelall_tags9.all_post_tag_id("10");
        modelall_tags9.all_post_tag_name("Amenities" + 10);
        modelall_tags9.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1654630639.png");
        modelall_tags9.all_post_tag_selected("0");
        modelall_tags9.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags9);

        //Amenities 11
        ModelAllTags modelall_tags10 = new ModelAllTags();
        modelall_tags10.all_post_tag_id("11");
        modelall_tags10.all_post_tag_name("Amenities" + 11);
        modelall_tags10.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233097.jpg");
        modelall_tags10.all_post_tag_selected("0");
        modelall_tags10.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags10);

        //Amenities 12
        ModelAllTags modelall_tags11 = new ModelAllTags();
        modelall_tags11.all_post_tag_id("12");
        modelall_tags11.all_post_tag_name("Amenities" + 12);
        modelall_tags11.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648245208.jpg");
        modelall_tags11.all_post_tag_selected("0");
        modelall_tags11.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags11);

        //Amenities 13
        ModelAllTags modelall_tags12 = new ModelAllTags();
        modelall_tags12.all_post_tag_id("13");
        modelall_tags12.all_post_tag_name("Amenities" + 13);
        modelall_tags12.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233154.jpg");
        modelall_tags12.all_post_tag_selected("0");
        modelall_tags12.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags12);

        //Amenities 14
        ModelAllTags modelall_tags13 = new ModelAllTags();
        modelall_tags13.all_post_tag_id("14");
        modelall_tags13.all_post_tag_name("Amenities" + 14);
        modelall_tags13.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233431.jpg");
        modelall_tags13.all_post_tag_selected("0");
        modelall_tags13.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags13);

        //Amenities 15
        ModelAllTags modelall_tags14 = new ModelAllTags();
        modelall_tags14.all_post_tag_id("15");
        modelall_tags14.all_post_tag_name("Amenities" + 15);
        modelall_tags14.all_post_tag_img_url("https://food-portal.example/public/asset/backend/images/amenities/1648233309.jpg");
        modelall_tags14.all_post_tag_selected("0");
        modelall_tags14.all_post_tag_type("Amenities");
        model_filter_all_tags.add_tags_sample_lst(modelall_tags14);

        // The shared field must be set before set_amenities_all_tags runs, because the adapter is
        // built over that field when it is first created.
        WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
        set_amenities_all_tags();
    }

    /**
     * The first call creates the CustomAdapter over the shared amenity list and attaches it to the
     * grid. Every later call only asks the existing adapter to redraw.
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
     * Empties the shared country list before it is reloaded, either by the server request or by
     * get_sample_data.
     */
    public void clear_data() {
        WebService.model_filter_country.clear();
    }

    /**
     * Called before a new city request, so that the list for the previous country is dropped.
     */
    public void clear_city_data() {
        WebService.model_filter_city.clear();
    }

    /**
     * Fills the shared country list with fourteen fixed entries for sample mode. Unlike
     * get_country_list, it adds no "Select" placeholder at position 0.
     */
    public void get_sample_data() {
        /*Portugal*/
        ModelCountry home_sample = new ModelCountry();
        // Every sample country gets cate_id and menu_id "1"; the entries differ only in title and
        // image.
        home_sample.cate_id("1");
        home_sample.menu_id("1");
        home_sample.menu_title("Portugal");
        home_sample.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441321.png");
        WebService.model_filter_country.add(home_sample);

        /*Spain*/
        ModelCountry home_sample1 = new ModelCountry();
        home_sample1.cate_id("1");
        home_sample1.menu_id("1");
        home_sample1.menu_title("Spain");
        home_sample1.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441072.png");
        WebService.model_filter_country.add(home_sample1);

        /*Italy*/
        ModelCountry home_sample2 = new ModelCountry();
        home_sample2.cate_id("1");
        home_sample2.menu_id("1");
        home_sample2.menu_title("Italy");
        home_sample2.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645350083.png");
        WebService.model_filter_country.add(home_sample2);

        /*France*/
        ModelCountry home_sample3 = new ModelCountry();
        home_sample3.cate_id("1");
        home_sample3.menu_id("1");
        home_sample3.menu_title("France");
        home_sample3.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441111.png");
        WebService.model_filter_country.add(home_sample3);

        /*Brazil*/
        ModelCountry home_sample4 = new ModelCountry();
        home_sample4.cate_id("1");
        home_sample4.menu_id("1");
        home_sample4.menu_title("Brazil");
        home_sample4.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441477.png");
        WebService.model_filter_country.add(home_sample4);

        /*England, UK*/
        ModelCountry home_sample5 = new ModelCountry();
        home_sample5.cate_id("1");
        home_sample5.menu_id("1");
        home_sample5.menu_title("England, UK");
        home_sample5.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441403.png");
        WebService.model_filter_country.add(home_sample5);

        /*Wales, UK*/
        ModelCountry home_sample6 = new ModelCountry();
        home_sample6.cate_id("1");
        home_sample6.menu_id("1");
        home_sample6.menu_title("Wales, UK");
        home_sample6.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114569.png");
        WebService.model_filter_country.add(home_sample6);

        /*Holland*/
        ModelCountry home_sample7 = new ModelCountry();
        home_sample7.cate_id("1");
        home_sample7.menu_id("1");
        home_sample7.menu_title("Holland");
        home_sample7.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441379.png");
        WebService.model_filter_country.add(home_sample7);

        /*Northern Ireland, UK*/
        ModelCountry home_sample8 = new ModelCountry();
        home_sample8.cate_id("1");
        home_sample8.menu_id("1");
        home_sample8.menu_title("Northern Ireland, UK");
        home_sample8.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441143.png");
        WebService.model_filter_country.add(home_sample8);

        /*Scotland, UK*/
        ModelCountry home_sample9 = new ModelCountry();
        home_sample9.cate_id("1");
        home_sample9.menu_id("1");
        home_sample9.menu_title("Scotland, UK");
        home_sample9.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441346.png");
        WebService.model_filter_country.add(home_sample9);

        /*UAE*/
        ModelCountry home_sample10 = new ModelCountry();
        home_sample10.cate_id("1");
        home_sample10.menu_id("1");
        home_sample10.menu_title("UAE");
        home_sample10.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114596.png");
        WebService.model_filter_country.add(home_sample10);

        /*Colombia, Huila, Colombia*/
        ModelCountry home_sample11 = new ModelCountry();
        home_sample11.cate_id("1");
        home_sample11.menu_id("1");
        home_sample11.menu_title("Colombia, Huila, Colombia");
        home_sample11.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441284.png");
        WebService.model_filter_country.add(home_sample11);

        /*USA*/
        ModelCountry home_sample12 = new ModelCountry();
        home_sample12.cate_id("1");
        home_sample12.menu_id("1");
        home_sample12.menu_title("USA");
        home_sample12.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1645114642.png");
        WebService.model_filter_country.add(home_sample12);

        /*Singapore*/
        ModelCountry home_sample13 = new ModelCountry();
        home_sample13.cate_id("1");
        home_sample13.menu_id("1");
        home_sample13.menu_title("Singapore");
        home_sample13.menu_img("https://www.food-portal.example/public/asset/backend/images/countries/1644441164.png");
        WebService.model_filter_country.add(home_sample13);
    }

    // *************************************************************************
    // Web Service Section
    // *************************************************************************

    public void get_country_list() {
        // Requests the full country list from WebService.GET_COUNTRY_LIST, builds the country
        // spinner from it, and preselects the country whose id matches the country_id extra.
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_COUNTRY_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }

                Log.e("response", "" + response);
                JSONArray jsonarray = new JSONArray();
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject = new JSONObject(response);
                    // A missing status or msg key makes getString throw, and control goes to the
                    // catch block below.
                    String str_success = jsonobject.getString("status");
                    String str_msg = jsonobject.getString("msg");
                    if (str_success.equals("1")) {
                        //Country List
                        ModelCountry home_sample = new ModelCountry();
                        // The "Select" placeholder always goes in first with ids "-1", so real
                        // countries start at position 1. This is the position that the country
                        // listener and the search checks treat as no choice.
                        home_sample.cate_id("-1");
                        home_sample.menu_id("-1");
                        home_sample.menu_title("Select");
                        home_sample.menu_img("");
                        tmp_country_list.add_home_sample_lst(home_sample);

                        // Each row of the data array supplies id, which is copied into both
                        // cate_id and menu_id, along with country_name and image.
                        jsonarray = new JSONArray(jsonobject.getString("data"));
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject row = jsonarray.getJSONObject(i);
                            ModelCountry modelHome = new ModelCountry();
                            modelHome.cate_id("" + row.getString("id"));
                            modelHome.menu_id("" + row.getString("id"));
                            modelHome.menu_title("" + row.getString("country_name"));
                            modelHome.menu_img("" + row.getString("image"));
                            tmp_country_list.add_home_sample_lst(modelHome);
                        }
                    }

                    // This assignment runs whatever the status is, so the spinner is rebuilt from
                    // whatever tmp_country_list holds at that point.
                    WebService.model_filter_country = tmp_country_list.get_home_sample_lst();
                    if (WebService.model_filter_country.size() > 0) {
                        // Creating adapter for spinner
                        adapter_spinner_country = new AdapterCountry(mContext, Screen_Search.this, WebService.model_filter_country);

                        // attaching data adapter to spinner
                        spinner_country.setAdapter(adapter_spinner_country);

                        // The first row whose menu_id equals the country_id extra wins. For
                        // example, with the extra "7" and rows [Select "-1", "3", "7"],
                        // sel_country_pos becomes 2. If nothing matches, sel_country_pos keeps its
                        // current value.
                        for (int i = 0; i < WebService.model_filter_country.size(); i++) {
                            if (WebService.model_filter_country.get(i).menu_id().equals("" + country_id)) {
                                sel_country_pos = i;
                                sel_country_id = WebService.model_filter_country.get(i).menu_id();
                                break;
                            }
                        }

                        // The selection set here reaches the country listener, which then loads
                        // the cities of the preselected country.
                        spinner_country.setSelection(sel_country_pos);
                    }


                } catch (Exception e) {
                    // A parse failure shows a "C1" alert, may be reported, and closes the dialog
                    // if it is still open.
                    e.printStackTrace();
                    String exception_msg = "" + e.getMessage();
                    ah.Show_Alert_Dialog("C1" + exception_msg);

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_country_list:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }

                String errorString = "" + error.toString() + "@" + error.networkResponse;
                ah.Show_Alert_Dialog("C2" + errorString);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The form carries four fixed fields only, so the country list does not depend on
                // anything the user has chosen.
                params.put("start_idx", "-1");
                params.put("length", "-1");
                params.put("lat", "0");
                params.put("long", "0");
                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_COUNTRY_LIST + "#" + params);
                }
                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        // Uses the same cache and retry settings as the amenity request.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Requests the cities of the selected country from WebService.GET_SEL_COUNTRY_CITY_LIST, fills
     * the city spinner, and preselects the city matching the city_id extra.
     */
    public void get_sel_country_city_list() {
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }
        if (WebService.model_filter_country.size() > 0) {
            // The id is read again from the shared list at sel_country_pos before the request is
            // built, so the countryid form field matches the row currently selected.
            sel_country_id = "" + WebService.model_filter_country.get(sel_country_pos).menu_id();
        }

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_SEL_COUNTRY_CITY_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }

                Log.e("response", "" + response);
                JSONArray jsonarray = new JSONArray();
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject = new JSONObject(response);
                    String str_success = jsonobject.getString("status");
                    String str_msg = jsonobject.getString("msg");
                    // Parsed only when status is "1". In every case the shared city list is then
                    // replaced from tmp_city_list.
                    if (str_success.equals("1")) {
                        //City List
                        ModelCity select_city = new ModelCity();
                        // The city "Select" row uses "-1" for both ids, which the city listener
                        // and get_tags_from_server recognise as no city.
                        select_city.city_id("-1");
                        select_city.country_id("-1");
                        select_city.menu_title("Select");
                        select_city.menu_img("");
                        tmp_city_list.add_home_detail_sample_lst(select_city);

                        // The city rows sit one level deeper than the country rows: data is an
                        // object whose list field is the array of rows, each with id, country_id,
                        // city_name and image.
                        JSONObject object = new JSONObject(jsonobject.getString("data"));
                        jsonarray = new JSONArray(object.getString("list"));
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject row = jsonarray.getJSONObject(i);
                            ModelCity modelCity = new ModelCity();
                            modelCity.city_id("" + row.getString("id"));
                            modelCity.country_id("" + row.getString("country_id"));
                            modelCity.menu_title("" + row.getString("city_name"));
                            modelCity.menu_img("" + row.getString("image"));
                            tmp_city_list.add_home_detail_sample_lst(modelCity);
                        }
                    }

                    WebService.model_filter_city = tmp_city_list.get_home_detail_sample_lst();
                    if (WebService.model_filter_city.size() > 0) {
                        // Creating adapter for spinner
                        adapter_spinner_city = new AdapterCity(mContext, Screen_Search.this, WebService.model_filter_city);

                        // attaching data adapter to spinner
                        spinner_city.setAdapter(adapter_spinner_city);

                        // Preselects the city passed in by the caller. The first match wins, and
                        // its selection fires the city listener, which loads amenities. With no
                        // match the "Select" row is shown, not a position from an earlier country.
                        sel_city_pos = 0;
                        for (int i = 0; i < WebService.model_filter_city.size(); i++) {
                            if (WebService.model_filter_city.get(i).city_id().equals("" + city_id)) {
                                sel_city_pos = i;
                                sel_city_id = WebService.model_filter_city.get(i).city_id();
                                break;
                            }
                        }
                        spinner_city.setSelection(sel_city_pos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String exception_msg = "" + e.getMessage();

                    if (WebService.isCallErrorAPI) {
                        eh.add_error_report("Screen_Search", "CATCH get_sel_country_city_list:" + e.getMessage().toString(), eh.getAndroidVersion());
                    }
                    // Parse failures here close the dialog, may be reported, and are shown to the
                    // user as in the country and amenity requests.
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                    ah.Show_Alert_Dialog("C1" + exception_msg);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (ah.is_show_Custom_Progress_Dialog()) {
                    ah.Close_Custom_Progress_Dialog();
                }
                ah.Show_Alert_Dialog("C2" + error.toString() + "@" + error.networkResponse);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // countryid is always sent here, even when it is "-1"; only get_tags_from_server
                // drops the "-1" values.
                params.put("countryid", "" + sel_country_id);
                params.put("start_idx", "-1");
                params.put("length", "-1");
                params.put("lat", "0");
                params.put("long", "0");
                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_SEL_COUNTRY_CITY_LIST + "#" + params);
                }
                return params;
            }

            @Override
            public com.android.volley.Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        WebService.getRequestQueue(mContext).add(postRequest);
    }

    /**
     * Rebuilds selected_menu_tagview from WebService.model_add_filter_selected_menu_tags. It is
     * called from onResume, after FindViewById has set the view and onCreate has built the color
     * strings.
     */
    public void set_menu_sel_tags() {
        selected_menu_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());
            // Only entries of type "Menu" that are marked selected "1" are drawn; all other
            // entries in the shared list are skipped.
            if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu") && WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag tag = new Tag(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());
                // The tags cannot be deleted from the view, and both the pressed state and the
                // border reuse the background color, so each tag looks the same whether pressed or
                // not.
                tag.isDeletable = false;
                tag.tagTextColor = Color.parseColor(global_tag_text_color);
                tag.layoutColor = Color.parseColor(global_tag_back_color);
                tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                tag.deleteIndicatorSize = 16;
                tag.layoutBorderSize = 1f;
                tag.tag_is_slected = "1";
                tag.tag_custom = "0";
                tag.tag_type = "Menu";
                // tag_id keeps the model id, which is the value the search button collects from
                // this view and the value the add-tags handler copies back into the shared list.
                tag.tag_id = "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id();
                selected_menu_tagview.addTag(tag);
            }
        }
    }

    /**
     * Does the same as set_menu_sel_tags, but draws entries of type "Tags" from
     * WebService.model_add_filter_selected_tags_tags into selected_tags_tagview.
     */
    public void set_tags_sel_tags() {
        selected_tags_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags") && WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag tag = new Tag(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());
                tag.isDeletable = false;
                tag.tagTextColor = Color.parseColor(global_tag_text_color);
                tag.layoutColor = Color.parseColor(global_tag_back_color);
                tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                tag.deleteIndicatorSize = 16;
                tag.layoutBorderSize = 1f;
                tag.tag_is_slected = "1";
                tag.tag_custom = "0";
                tag.tag_type = "Tags";
                tag.tag_id = "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id();
                selected_tags_tagview.addTag(tag);
            }
        }
    }

    //Amenities select event trigger
    @Override
    public void onClickAccept(int position) {
        // Toggles the selected flag of the tapped amenity: "0" becomes "1", and any other value
        // becomes "0". For example, tapping an icon twice goes from "0" to "1" and back to "0",
        // and only entries left at "1" are sent as amenities_id.
        if (WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected().equals("0")) {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("1");
        } else {
            WebService.model_add_filter_global_amenities_tags.get(position).all_post_tag_selected("0");
        }
        // The adapter is checked for null because it exists only after the first amenity load has
        // called set_amenities_all_tags.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickReject(int position) {
    }
}
