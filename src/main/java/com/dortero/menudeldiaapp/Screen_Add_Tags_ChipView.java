/*
 * Lets the user pick tags shown as Material chips, in one of two modes taken from the
 * "from_tag_type" extra: "0" for menu tags and "2" for general tags. onCreate reads the extras and
 * then calls FindViewById, Body and Header in that order. Body loads the chip list through
 * get_sample_tags, either from the GET_ALL_FILTER POST service or from ten generated sample tags,
 * and renders it with a set_*_all_tags or set_*_sel_tags method. All tag lists live in static
 * fields of WebService and are shared with other screens. When the save or search button is
 * pressed, on_finish writes each chip's checked state back into the selected list, index by index,
 * before the activity finishes.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortero.menudeldiaapp.model.ModelAllTags;
import com.dortero.menudeldiaapp.model.ModelAllTagsList;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on mContext, act, sd, uf, ah and sh inherited from MasterBaseAppCompatActivity for
 * context, drawer, connectivity, alert and blank-check helpers.
 */
public class Screen_Add_Tags_ChipView extends MasterBaseAppCompatActivity {
    /**
     * Both start empty and are sent to the server only when non-blank, so an empty value leaves
     * the matching POST parameter out entirely.
     */
    String country_id = "", city_id = "";
    View tags_list_progress_block, menu_block, tags_save_block;
    View btn_search_tags;
    ImageView img_menu;
    ChipGroup selected_tagview, all_tagview;
    /**
     * Set once in onCreate to "#rrggbb" strings derived from color resources, with the alpha byte
     * stripped.
     */
    String own_tag_back_color, own_tag_border_color, own_tag_text_color;
    String global_tag_back_color, global_tag_border_color, global_tag_text_color;
    /**
     * Any value other than "0" or "2" makes get_sample_tags and on_finish do nothing, so no chips
     * are rendered and nothing is saved.
     */
    String from_tag_type = "0"; // From Menu Type=0, From Tags Type=2

    /**
     * Holds only the most recently inflated chip layout; each render loop overwrites it, and the
     * chips themselves live on inside all_tagview.
     */
    View itemView = null;

    /**
     * Buffer that server or sample tags are appended to before its list is published as the global
     * menu or tags list.
     */
    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_chipview);

        // Masking with 0x00ffffff drops the alpha byte; for example 0xFF3366CC & 0x00ffffff =
        // 0x3366CC, which gives "#3366cc".
        global_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_text_color) & 0x00ffffff);

        own_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        own_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        own_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        // getExtras() is dereferenced directly, so this block expects the launching intent to
        // carry an extras bundle; each key that is absent keeps its default.
        if (getIntent() != null) {
            if (getIntent().getExtras().get("from_tag_type") != null) {
                from_tag_type = getIntent().getStringExtra("from_tag_type");
            }

            if (getIntent().getExtras().get("country_id") != null) {
                country_id = getIntent().getStringExtra("country_id");
            }

            if (getIntent().getExtras().get("city_id") != null) {
                city_id = getIntent().getStringExtra("city_id");
            }

            // Clearing the shared flag here makes Header choose the back-arrow branch and stops
            // onResume from re-initialising the slide menu for this screen.
            WebService.menu_type_swipe_enable = false;
        }

        // Views must be bound before Body and Header run, because both methods use all_tagview,
        // menu_block and the buttons.
        FindViewById();
        Body();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The drawer menu is rebuilt only when the shared flag is set; on this screen onCreate
        // normally clears it first.
        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext, act);
        }
    }

    public void Header() {
        // The flag chooses between a drawer hamburger that opens the slide menu and a back arrow
        // that closes the screen without saving the chip state.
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
                    // Resets the shared flag before finishing, so the next screen does not inherit
                    // a stale swipe setting; passing zero to overridePendingTransition turns off
                    // the exit animation.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        // Saving must happen before finish() so the shared selected list is already updated when
        // the previous screen resumes.
        tags_save_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                on_finish();

                WebService.menu_type_swipe_enable = false;
                finish();
                overridePendingTransition(0, 0);
            }
        });

        // Behaves exactly like the save block: it stores the chip states and closes the screen;
        // the search itself runs elsewhere.
        btn_search_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                on_finish();

                WebService.menu_type_swipe_enable = false;
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    // Stores the checked state of every shown chip into the selected tag list
    public void on_finish() {
        // Rebuilds the selected list from scratch, with one entry for every chip, flagged "1" if
        // checked and "0" if not. Its size therefore always equals the chip count. For example,
        // with chips A, B and C where only B is checked, the list becomes [A:"0", B:"1", C:"0"].
        if (from_tag_type.equals("0")) {
            WebService.model_add_filter_selected_menu_tags.clear();

            // Chip i is paired with global entry i by position. This stays correct only while the
            // chips are rendered in the same order as the global list and one per entry, which
            // holds for the render methods below because every stored entry has type "Menu" and
            // selected "0".
            for (int i = 0; i < all_tagview.getChildCount(); i++) {
                Chip chip = (Chip) all_tagview.getChildAt(i);

                Log.i("outside COUNT:", "" + all_tagview.getChildCount());
                Log.i("outside if ", i + " chip = " + chip.getText().toString());

                // id, name and image URL are always copied from the global entry and never from
                // the chip text, so the chip's label is used only for logging.
                if (chip.isChecked()) {
                    Log.i("inside if ", i + " chip = " + chip.getText().toString());

                    ModelAllTags model_set = new ModelAllTags();
                    model_set.all_post_tag_id("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_id());
                    model_set.all_post_tag_name("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                    model_set.all_post_tag_img_url("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_img_url());

                    model_set.all_post_tag_selected("1");
                    model_set.all_post_tag_type("Menu");

                    WebService.model_add_filter_selected_menu_tags.add(model_set);
                } else {
                    ModelAllTags model_set = new ModelAllTags();
                    model_set.all_post_tag_id("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_id());
                    model_set.all_post_tag_name("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                    model_set.all_post_tag_img_url("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_img_url());

                    model_set.all_post_tag_selected("0");
                    model_set.all_post_tag_type("Menu");

                    WebService.model_add_filter_selected_menu_tags.add(model_set);
                }
            }
        } else if (from_tag_type.equals("2")) {
            // Same rebuild as the menu branch, but it reads the global tags list and writes
            // entries typed "Tags".
            WebService.model_add_filter_selected_tags_tags.clear();

            for (int i = 0; i < all_tagview.getChildCount(); i++) {
                Chip chip = (Chip) all_tagview.getChildAt(i);

                Log.i("outside COUNT:", "" + all_tagview.getChildCount());
                Log.i("outside if ", i + " chip = " + chip.getText().toString());

                if (chip.isChecked()) {
                    Log.i("inside if ", i + " chip = " + chip.getText().toString());

                    ModelAllTags model_set = new ModelAllTags();
                    model_set.all_post_tag_id("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_id());
                    model_set.all_post_tag_name("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_name());
                    model_set.all_post_tag_img_url("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_img_url());

                    model_set.all_post_tag_selected("1");
                    model_set.all_post_tag_type("Tags");

                    WebService.model_add_filter_selected_tags_tags.add(model_set);
                } else {
                    ModelAllTags model_set = new ModelAllTags();
                    model_set.all_post_tag_id("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_id());
                    model_set.all_post_tag_name("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_name());
                    model_set.all_post_tag_img_url("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_img_url());

                    model_set.all_post_tag_selected("0");
                    model_set.all_post_tag_type("Tags");

                    WebService.model_add_filter_selected_tags_tags.add(model_set);
                }
            }
        }
    }

    public void FindViewById() {
        tags_list_progress_block = findViewById(R.id.tags_list_progress_block);
        menu_block = findViewById(R.id.menu_block);
        tags_save_block = findViewById(R.id.tags_save_block);
        img_menu = findViewById(R.id.img_menu);

        selected_tagview = findViewById(R.id.selected_tagview);
        all_tagview = findViewById(R.id.all_tagview);
        btn_search_tags = findViewById(R.id.btn_search_tags);
    }

    public void Body() {
        // The online check happens before any loading, even the local sample path, and both
        // branches of the excute_service test call the same two methods.
        if (uf.chkinternet()) {
            if (WebService.excute_service) {
                clear_data();
                get_sample_tags();
            } else {
                clear_data();
                get_sample_tags();
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }


    public void get_sample_tags() {
        if (uf.chkinternet()) {
            if (WebService.excute_service) {
                if (from_tag_type.equals("0")) {
                    // The server is contacted only while no global menu tags have been cached, so
                    // later visits reuse the shared list without a network call.
                    if (WebService.model_add_filter_global_menu_tags.size() <= 0) {
                        get_tags_from_server();
                    } else {
                        // A non-empty selected list means on_finish has already run, so chips are
                        // rebuilt from it with their earlier checks restored instead of all
                        // unchecked.
                        if (WebService.model_add_filter_selected_menu_tags.size() > 0) {
                            set_menu_sel_tags();
                        } else {
                            set_menu_all_tags();
                        }
                    }
                } else if (from_tag_type.equals("2")) {
                    if (WebService.model_add_filter_global_tags_tags.size() <= 0) {
                        get_tags_from_server();
                    } else {
                        if (WebService.model_add_filter_selected_tags_tags.size() > 0) {
                            set_tags_sel_tags();
                        } else {
                            set_tags_all_tags();
                        }
                    }
                }
            } else {
                //Assign the list from a local data
                if (from_tag_type.equals("0")) {
                    // Same decision as the online branch, but an empty global list is filled with
                    // generated samples instead of a server response.
                    if (WebService.model_add_filter_global_menu_tags.size() <= 0) {
                        get_tags_from_local();
                    } else if (WebService.model_add_filter_selected_menu_tags.size() > 0) {
                        set_menu_sel_tags();
                    } else {
                        set_menu_all_tags();
                    }
                } else if (from_tag_type.equals("2")) {
                    if (WebService.model_add_filter_global_tags_tags.size() <= 0) {
                        get_tags_from_local();
                    } else if (WebService.model_add_filter_selected_tags_tags.size() > 0) {
                        set_tags_sel_tags();
                    } else {
                        set_tags_all_tags();
                    }
                }
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    //Get Data From Server
    public void get_tags_from_server() {
        // Two independent switches control the loading UI: a modal progress dialog and an inline
        // progress block. The visibility checks keep show and hide idempotent.
        if (WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }

        if (WebService.execute_custom_progress_dialog) {
            if (tags_list_progress_block.getVisibility() == View.GONE) {
                tags_list_progress_block.setVisibility(View.VISIBLE);
            }
        }

        // Volley delivers the result asynchronously on the main thread, so rendering happens in
        // the listeners, after this method has returned.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebService.GET_ALL_FILTER, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //Down progress bar status set
                if (WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if (WebService.execute_custom_progress_dialog) {
                    if (tags_list_progress_block.getVisibility() == View.VISIBLE) {
                        tags_list_progress_block.setVisibility(View.GONE);
                    }
                }

                Log.e("response", "" + response);

                JSONArray all_categories = new JSONArray();
                JSONObject row = new JSONObject();

                // A missing key or malformed JSON lands in the catch; entries added before the
                // failure stay in model_filter_all_tags, but the global list is not replaced,
                // nothing is rendered and the user is told something went wrong.
                try {
                    JSONObject json_data = new JSONObject(response);

                    String status = json_data.getString("status");
                    String msg = json_data.getString("msg");

                    // Only status "1" is processed; any other status hides the progress indicators
                    // and leaves the lists unchanged without showing an alert.
                    if (status.equals("1")) {
                        if (from_tag_type.equals("0")) {
                            // The array arrives as a string field and is parsed again; each item
                            // must have "id" and "menu_name", or getString throws and control goes
                            // to the catch.
                            all_categories = new JSONArray(json_data.getString("menufilter"));

                            for (int i = 0; i < all_categories.length(); i++) {
                                row = all_categories.getJSONObject(i);

                                ModelAllTags model_set = new ModelAllTags();
                                model_set.all_post_tag_id("" + row.getString("id"));
                                model_set.all_post_tag_name("" + row.getString("menu_name"));
                                // The image URL field is filled with the menu name, as the
                                // response parsed here has no separate image key.
                                model_set.all_post_tag_img_url("" + row.getString("menu_name"));

                                model_set.all_post_tag_selected("0");
                                model_set.all_post_tag_type("Menu");

                                model_filter_all_tags.add_tags_sample_lst(model_set);
                            }

                            //Add Local Tag Store
                            WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
                            // Rendering with set_menu_all_tags fits here because every entry was
                            // just created with selected "0".
                            set_menu_all_tags();
                        } else if (from_tag_type.equals("2")) {
                            // The tags mode reads the "tags" array, whose items use "name" instead
                            // of "menu_name".
                            all_categories = new JSONArray(json_data.getString("tags"));

                            for (int i = 0; i < all_categories.length(); i++) {
                                row = all_categories.getJSONObject(i);

                                ModelAllTags model_set = new ModelAllTags();
                                model_set.all_post_tag_id("" + row.getString("id"));
                                model_set.all_post_tag_name("" + row.getString("name"));
                                model_set.all_post_tag_img_url("" + row.getString("name"));

                                model_set.all_post_tag_selected("0");
                                model_set.all_post_tag_type("Tags");

                                model_filter_all_tags.add_tags_sample_lst(model_set);
                            }

                            //Add Local Tag Store
                            WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
                            set_tags_all_tags();
                        }
                    }
                } catch (Exception e) {
                    // The progress indicators have already been hidden at the top of onResponse;
                    // repeating it here is harmless because of the visibility checks.
                    e.printStackTrace();

                    //Down progress bar status set
                    if (WebService.execute_dialog) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                    }

                    if (WebService.execute_custom_progress_dialog) {
                        if (tags_list_progress_block.getVisibility() == View.VISIBLE) {
                            tags_list_progress_block.setVisibility(View.GONE);
                        }
                    }
                    ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Runs after Volley's retries are exhausted or on an HTTP or network error; the lists
            // stay empty, so the next visit tries the server again.
            @Override
            public void onErrorResponse(VolleyError error) {

                //Down progress bar status set
                if (WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                if (WebService.execute_custom_progress_dialog) {
                    if (tags_list_progress_block.getVisibility() == View.VISIBLE) {
                        tags_list_progress_block.setVisibility(View.GONE);
                    }
                }
                ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // check_blank_data decides emptiness, so a blank id is never sent as an empty
                // parameter.
                if (!sh.check_blank_data(country_id)) {
                    params.put("countryid", "" + country_id);
                }

                if (!sh.check_blank_data(city_id)) {
                    params.put("cityid", "" + city_id);
                }

                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_ALL_FILTER + "#" + params);
                }

                return params;
            }

            @Override
            public Priority getPriority() {
                // The queue uses this shared priority to order the request against other pending
                // requests.
                return WebService.priority;
            }
        };
        // Turning off caching makes each call hit the server instead of returning a response
        // stored by Volley.
        stringRequest.setShouldCache(false);

        // The timeout comes from WebService.millisecond_volley, while Volley's default retry count
        // and backoff multiplier apply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The shared queue from WebService is reused rather than a new queue being created for
        // each call.
        RequestQueue requestQueue = WebService.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    //Set all Category Lst
    public void set_menu_all_tags() {
        // Clearing first prevents duplicates when this method is called again on the same group.
        all_tagview.removeAllViews();
        for (int i = 0; i < WebService.model_add_filter_global_menu_tags.size(); i++) {
            // Only entries with type "Menu" and selected "0" get a chip; entries from the shown
            // loaders always pass both checks.
            if (WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_type().equals("Menu")) {
                if (WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_selected().equals("0")) {
                    // Inflating with a null parent means layout params from the XML root are not
                    // applied before the chip is added to the group.
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);

                    Chip chip_item = itemView.findViewById(R.id.chip_item);
                    chip_item.setText(WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());

                    // addView needs a view with no parent, so this works only while chip_item is
                    // the root of item_chip_category.
                    all_tagview.addView(chip_item);
                }
            }
        }
    }

    //Set the Selected Category List
    public void set_menu_sel_tags() {
        // Unlike set_menu_all_tags, this renders every "Menu" entry, checked or not, which keeps
        // the chip indices aligned for on_finish.
        all_tagview.removeAllViews();

        // Iterates the selected list that on_finish built, which holds one entry per chip shown
        // last time, in the same order.
        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
            if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu")) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);

                Chip chip_item = itemView.findViewById(R.id.chip_item);
                chip_item.setText(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());

                Log.d("SET:" + i, WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id() + "@" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());

                // Only entries saved as "1" are restored as checked with a visible check icon; the
                // others are added in the layout's default state.
                if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                    chip_item.setClickable(true);
                    chip_item.setChecked(true);

                    chip_item.setClickable(true);
                    chip_item.setCheckable(true);
                    chip_item.setCheckedIconVisible(true);

                    all_tagview.addView(chip_item);

                    // The group is made visible only when at least one chip is checked; otherwise
                    // its visibility stays as the layout sets it.
                    all_tagview.setVisibility(View.VISIBLE);
                } else {
                    all_tagview.addView(chip_item);
                }
            }
        }
    }

    //Set all Category Lst
    public void set_tags_all_tags() {
        // Same rendering as set_menu_all_tags, but it reads the global tags list and filters on
        // type "Tags".
        all_tagview.removeAllViews();
        for (int i = 0; i < WebService.model_add_filter_global_tags_tags.size(); i++) {
            if (WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_type().equals("Tags")) {
                if (WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_selected().equals("0")) {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);

                    Chip chip_item = itemView.findViewById(R.id.chip_item);
                    chip_item.setText(WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_name());

                    all_tagview.addView(chip_item);
                }
            }
        }
    }

    //Set the Selected Category List
    public void set_tags_sel_tags() {
        // Same restore as set_menu_sel_tags, but it works on the selected tags list and type
        // "Tags".
        all_tagview.removeAllViews();

        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++) {
            if (WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags")) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);

                Chip chip_item = itemView.findViewById(R.id.chip_item);
                chip_item.setText(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());

                Log.d("SET:" + i, WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id() + "@" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());

                if (WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                    chip_item.setClickable(true);
                    chip_item.setChecked(true);

                    chip_item.setClickable(true);
                    chip_item.setCheckable(true);
                    chip_item.setCheckedIconVisible(true);

                    all_tagview.addView(chip_item);

                    all_tagview.setVisibility(View.VISIBLE);
                } else {
                    all_tagview.addView(chip_item);
                }
            }
        }
    }

    //Get Tags From Local
    public void get_tags_from_local() {
        // Creates ten sample tags with ids 1 to 10 and names such as "Menu 1" to "Menu 10", all
        // unchecked, and appends them to the shared buffer.
        if (from_tag_type.equals("0")) {
            for (int i = 1; i <= 10; i++) {
                ModelAllTags model_set = new ModelAllTags();
                model_set.all_post_tag_id("" + i);
                model_set.all_post_tag_name("Menu " + i);
                model_set.all_post_tag_img_url("Menu " + i);

                model_set.all_post_tag_selected("0");
                model_set.all_post_tag_type("Menu");

                model_filter_all_tags.add_tags_sample_lst(model_set);
            }

            //Add Local Tag Store
            WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
        } else if (from_tag_type.equals("2")) {
            for (int i = 1; i <= 10; i++) {
                ModelAllTags model_set = new ModelAllTags();
                model_set.all_post_tag_id("" + i);
                model_set.all_post_tag_name("Tags " + i);
                model_set.all_post_tag_img_url("Tags " + i);

                model_set.all_post_tag_selected("0");
                model_set.all_post_tag_type("Tags");

                model_filter_all_tags.add_tags_sample_lst(model_set);
            }

            //Add Local Tag Store
            WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
        }

        // Rendering with the all-tags methods fits here because every generated entry is
        // unchecked.
        if (from_tag_type.equals("0")) {
            set_menu_all_tags();
        } else if (from_tag_type.equals("2")) {
            set_tags_all_tags();
        }
    }

    /**
     * Body calls this before each load, but its body is empty, so no state is reset.
     */
    public void clear_data() {
    }
}
