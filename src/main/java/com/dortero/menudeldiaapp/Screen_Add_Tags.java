/*
 * Lets the user pick tags of one kind (menu, amenities or tags, chosen by the "from_tag_type"
 * extra "0", "1" or "2") from a catalog shown in all_tagview, and gathers the picks in
 * selected_tagview. onCreate resolves colors, reads the extra and binds views, then Body loads the
 * catalog and Header wires the buttons. get_sample_tags fills the static WebService catalog list
 * for the kind only while it is empty, either from a GET_ALL_FILTER POST or from ten generated
 * entries when WebService.excute_service is false. Each set_*_all_tags redraws the catalog and
 * then the selected view from the static selected list. The save button's on_finish replaces that
 * selected list with whatever tags remain in selected_tagview.
 */
package com.dortero.menudeldiaapp;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortero.menudeldiaapp.model.ModelAllTags;
import com.dortero.menudeldiaapp.model.ModelAllTagsList;
import com.dortero.menudeldiaapp.utils.BackgroundTask;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.HashMap;
import java.util.Map;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity state: the kind code, the bound views, a scratch Tag, a builder for catalog entries,
 * and "#rrggbb" color strings computed once in onCreate and read by every selected-tag builder.
 */
public class Screen_Add_Tags extends MasterBaseAppCompatActivity {
    /**
     * Kind being edited: "0" menu, "1" amenities, "2" tags. Every load, draw and save branch
     * compares against exactly these three strings, so any other value makes all of them do
     * nothing.
     */
    String from_tag_type = "0";
    View menu_block, tags_save_block;
    ImageView img_menu;
    TagView selected_tagview, all_tagview;
    /**
     * Scratch reference that set_menu_all_tags and set_amenities_all_tags reassign for each
     * catalog tag they build; set_tags_all_tags uses its own final local of the same name instead.
     */
    Tag tag;
    /**
     * Both loaders append catalog entries here and then publish its list into the WebService
     * catalog list for the current kind.
     */
    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();
    /**
     * Hex strings such as "#336699" that Color.parseColor turns back into ints whenever a selected
     * tag is styled.
     */
    String global_tag_back_color, global_tag_border_color, global_tag_text_color;
    String own_tag_back_color, own_tag_border_color, own_tag_text_color;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before FindViewById, or every findViewById lookup has nothing
        // to search.
        setContentView(R.layout.screen_add_tags);

        //Global tag
        global_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_back_color) & 0x00ffffff);
        // Each resolved ARGB int is masked with 0x00ffffff to drop the alpha byte before hex
        // conversion, so the string describes only red, green and blue; e.g. 0xFF336699 becomes
        // 0x336699 and then "#336699".
        global_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_text_color) & 0x00ffffff);

        //Own tag
        own_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        own_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        own_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        if (getIntent() != null) {
            // The extra is read only when it is present, so a launch without it keeps the default
            // "0" and edits menu tags.
            if (getIntent().getExtras() != null && getIntent().getExtras().get("from_tag_type") != null) {
                from_tag_type = getIntent().getStringExtra("from_tag_type");
            }
            // Clearing the static flag here, before Header runs, makes Header take the back-arrow
            // branch instead of the drawer branch.
            WebService.menu_type_swipe_enable = false;
        }
        // The order matters: FindViewById must bind the views before Body and Header, because both
        // use them, and the cached or local load paths in Body draw tags synchronously.
        FindViewById();
        Body();
        Header();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reads the same static flag that onCreate clears whenever an intent is present, so
        // on such a launch the branch is skipped.
        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext, act);
        }
    }

    /**
     * Chooses the behavior of menu_block from WebService.menu_type_swipe_enable (drawer menu or
     * back arrow) and always wires the save block.
     */
    public void Header() {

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
            sd.slide_drawer_layout(false, act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back does not call on_finish, so the WebService selected list keeps
                    // the contents it had when the screen opened and any edits in selected_tagview
                    // are dropped.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        tags_save_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The selection is copied into WebService before the activity is closed.
                // overridePendingTransition(0, 0) then removes the close animation.
                on_finish();

                WebService.menu_type_swipe_enable = false;
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Rebuilds the static selected list for the current kind from selected_tagview. The list is
     * cleared first so tags the user deleted disappear, and tags of another type are skipped.
     * Every saved item is marked selected "1" with the type string that set_*_sel_tags later
     * filters on, so a saved entry is always redrawn on the next visit. An empty view leaves an
     * empty list.
     */
    public void on_finish() {
        if (from_tag_type.equals("0")) {
            WebService.model_add_filter_selected_menu_tags.clear();
            // getTags() is called on each pass of the loop, so the loop reads the view's current
            // tags in their current order.
            for (int i = 0; i < selected_tagview.getTags().size(); i++) {
                if (selected_tagview.getTags().get(i).tag_type.equals("Menu")) {
                    Log.d("TYPE", "SIZE" + i);
                    ModelAllTags item = new ModelAllTags();
                    item.all_post_tag_id("" + selected_tagview.getTags().get(i).tag_id);
                    item.all_post_tag_name("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_img_url("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_selected("1");
                    item.all_post_tag_type("Menu");
                    WebService.model_add_filter_selected_menu_tags.add(item);
                }
            }
        } else if (from_tag_type.equals("1")) {
            WebService.model_add_filter_selected_amenities_tags.clear();
            for (int i = 0; i < selected_tagview.getTags().size(); i++) {
                if (selected_tagview.getTags().get(i).tag_type.equals("Amenities")) {
                    ModelAllTags item = new ModelAllTags();
                    item.all_post_tag_id("" + selected_tagview.getTags().get(i).tag_id);
                    item.all_post_tag_name("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_img_url("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_selected("1");
                    item.all_post_tag_type("Amenities");
                    WebService.model_add_filter_selected_amenities_tags.add(item);
                }
            }
        } else if (from_tag_type.equals("2")) {
            WebService.model_add_filter_selected_tags_tags.clear();
            for (int i = 0; i < selected_tagview.getTags().size(); i++) {
                if (selected_tagview.getTags().get(i).tag_type.equals("Tags")) {
                    ModelAllTags item = new ModelAllTags();
                    item.all_post_tag_id("" + selected_tagview.getTags().get(i).tag_id);
                    item.all_post_tag_name("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_img_url("" + selected_tagview.getTags().get(i).text);
                    item.all_post_tag_selected("1");
                    item.all_post_tag_type("Tags");
                    WebService.model_add_filter_selected_tags_tags.add(item);
                }
            }
        }
    }

    /**
     * Binds the five views that the header and tag methods use; it must run after setContentView.
     */
    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        tags_save_block = findViewById(R.id.tags_save_block);
        img_menu = findViewById(R.id.img_menu);
        selected_tagview = findViewById(R.id.selected_tagview);
        all_tagview = findViewById(R.id.all_tagview);

    }

    public void Body() {
        // The connectivity check covers both branches, including the local sample path, which
        // makes no request.
        if (uf.chkinternet()) {
            if (WebService.excute_service) {
                clear_data();
                get_sample_tags();
                // The tap listener is attached in this branch only, and it is set after
                // get_sample_tags, which may already have drawn the catalog.
                all_tagview.setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, Tag tag) {
                        // Duplicates are detected by comparing visible text, not id, with a linear
                        // scan; e.g. tapping catalog "Vegan" while "Vegan" is already selected
                        // leads to the alert instead of a second copy.
                        boolean is_tag_available = false;
                        for (int i = 0; i < selected_tagview.getTags().size(); i++) {
                            if (selected_tagview.getTags().get(i).text.equals(tag.text)) {
                                is_tag_available = true;
                                break;
                            }
                        }
                        if (!is_tag_available) {
                            // A new Tag is built rather than moving the tapped one, so the catalog
                            // entry stays in all_tagview. The copy gets the selected-tag colors,
                            // can be deleted, and keeps tag_id and tag_type so that on_finish can
                            // filter by type and save the id.
                            Tag global_tag = new Tag(tag.text);
                            global_tag.isDeletable = true;
                            global_tag.tagTextColor = Color.parseColor(global_tag_text_color);
                            global_tag.layoutColor = Color.parseColor(global_tag_back_color);
                            global_tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                            global_tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                            global_tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                            global_tag.deleteIndicatorSize = 16;
                            global_tag.layoutBorderSize = 1f;
                            global_tag.tag_is_slected = "1";
                            global_tag.tag_custom = "0";
                            global_tag.tag_id = tag.tag_id;
                            global_tag.tag_type = tag.tag_type;
                            selected_tagview.addTag(global_tag);
                        } else {
                            ah.alert("Tag exists");
                        }
                    }
                });

            } else {
                clear_data();
                get_sample_tags();
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Loads the catalog for the current kind at most once per process. While the WebService list
     * for the kind is empty it fetches, from the server or locally depending on excute_service;
     * otherwise it only redraws. For example, the first menu visit sends a request, and a later
     * visit finds the list non-empty and calls set_menu_all_tags directly.
     */
    public void get_sample_tags() {
        if (uf.chkinternet()) {
            if (WebService.excute_service) {
                if (from_tag_type.equals("0")) {
                    // size() <= 0 only holds for an empty list, so a server reply with an empty
                    // array leads to another request on the next visit.
                    if (WebService.model_add_filter_global_menu_tags.size() <= 0) {
                        get_tags_from_server();
                    } else {
                        set_menu_all_tags();
                    }
                } else if (from_tag_type.equals("1")) {
                    if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                        get_tags_from_server();
                    } else {
                        set_amenities_all_tags();
                    }
                } else if (from_tag_type.equals("2")) {
                    if (WebService.model_add_filter_global_tags_tags.size() <= 0) {
                        get_tags_from_server();
                    } else {
                        set_tags_all_tags();
                    }
                }
            } else {
                if (from_tag_type.equals("0")) {
                    if (WebService.model_add_filter_global_menu_tags.size() <= 0) {
                        get_tags_from_local();
                    } else {
                        set_menu_all_tags();
                    }
                } else if (from_tag_type.equals("1")) {
                    if (WebService.model_add_filter_global_amenities_tags.size() <= 0) {
                        get_tags_from_local();
                    } else {
                        set_amenities_all_tags();
                    }
                } else if (from_tag_type.equals("2")) {
                    if (WebService.model_add_filter_global_tags_tags.size() <= 0) {
                        get_tags_from_local();
                    } else {
                        set_tags_all_tags();
                    }
                }
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends a POST to WebService.GET_ALL_FILTER with no parameters and turns the array for the
     * current kind into catalog entries. The reply is handled on the main thread, as Volley
     * delivers it, so the set_* calls inside can touch the views directly.
     */
    public void get_tags_from_server() {
        // Show_Custom_Progress_Dialog is called only when is_show_Custom_Progress_Dialog returns
        // false, so repeated loads do not stack another one.
        if (!ah.is_show_Custom_Progress_Dialog()) {
            ah.Show_Custom_Progress_Dialog();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebService.GET_ALL_FILTER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is closed before parsing, and the catch closes it again only
                        // if it is still reported as shown.
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }

                        Log.e("response", "" + response);
                        JSONArray all_categories = null;
                        JSONObject row = null;
                        try {
                            JSONObject json_data = new JSONObject(response);
                            String status = json_data.getString("status");
                            String msg = json_data.getString("msg");
                            // Only status "1" is processed. Any other status leaves the catalog
                            // list empty and the views unchanged, and no alert appears.
                            if (status.equals("1")) {
                                if (from_tag_type.equals("0")) {
                                    // Each kind reads its own array key and name field: menu
                                    // entries use "menu_name", the other two use "name", and only
                                    // amenities take "image". A missing key throws a JSONException
                                    // into the catch below.
                                    all_categories = new JSONArray(json_data.getString("menufilter"));
                                    for (int i = 0; i < all_categories.length(); i++) {
                                        row = all_categories.getJSONObject(i);
                                        ModelAllTags item = new ModelAllTags();
                                        item.all_post_tag_id("" + row.getString("id"));
                                        item.all_post_tag_name("" + row.getString("menu_name"));
                                        item.all_post_tag_img_url("" + row.getString("menu_name"));
                                        // Catalog entries are stored with selected "0" because the
                                        // set_*_all_tags filters draw only entries marked "0".
                                        item.all_post_tag_selected("0");
                                        item.all_post_tag_type("Menu");
                                        model_filter_all_tags.add_tags_sample_lst(item);
                                    }
                                    // Publishing into WebService is what lets later
                                    // get_sample_tags calls skip the request for this kind.
                                    WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
                                    set_menu_all_tags();
                                } else if (from_tag_type.equals("1")) {
                                    all_categories = new JSONArray(json_data.getString("aminities"));
                                    for (int i = 0; i < all_categories.length(); i++) {
                                        row = all_categories.getJSONObject(i);
                                        ModelAllTags item = new ModelAllTags();
                                        item.all_post_tag_id("" + row.getString("id"));
                                        item.all_post_tag_name("" + row.getString("name"));
                                        item.all_post_tag_img_url("" + row.getString("image"));
                                        item.all_post_tag_selected("0");
                                        item.all_post_tag_type("Amenities");
                                        model_filter_all_tags.add_tags_sample_lst(item);
                                    }
                                    WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
                                    set_amenities_all_tags();
                                } else if (from_tag_type.equals("2")) {
                                    all_categories = new JSONArray(json_data.getString("tags"));
                                    for (int i = 0; i < all_categories.length(); i++) {
                                        row = all_categories.getJSONObject(i);
                                        ModelAllTags item = new ModelAllTags();
                                        item.all_post_tag_id("" + row.getString("id"));
                                        item.all_post_tag_name("" + row.getString("name"));
                                        item.all_post_tag_img_url("" + row.getString("name"));
                                        item.all_post_tag_selected("0");
                                        item.all_post_tag_type("Tags");
                                        model_filter_all_tags.add_tags_sample_lst(item);
                                    }
                                    WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
                                    set_tags_all_tags();
                                }

                            }
                        } catch (Exception e) {
                            // Malformed JSON or missing keys end up here; the lists and views keep
                            // whatever state they reached before the exception.
                            e.printStackTrace();
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                            ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for network failures, timeouts after the retry policy runs out, and
                        // non-2xx responses.
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_ALL_FILTER + "#" + map);
                }
                return map;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        // With caching off, each fetch goes to the network instead of being answered from Volley's
        // response cache.
        stringRequest.setShouldCache(false);
        // The timeout in milliseconds comes from WebService; the retry count and backoff
        // multiplier are Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app's one shared request queue.
        RequestQueue requestQueue = WebService.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    /**
     * Used when excute_service is false. It generates ten entries with ids "1" to "10" and names
     * such as "Menu 1" to "Menu 10", publishes them like a server reply, and then draws them in
     * the second if-chain.
     */
    public void get_tags_from_local() {
        if (from_tag_type.equals("0")) {
            for (int i = 1; i <= 10; i++) {
                ModelAllTags item = new ModelAllTags();
                item.all_post_tag_id("" + i);
                item.all_post_tag_name("Menu " + i);
                item.all_post_tag_img_url("Menu " + i);
                item.all_post_tag_selected("0");
                item.all_post_tag_type("Menu");
                model_filter_all_tags.add_tags_sample_lst(item);
            }
            WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
        } else if (from_tag_type.equals("1")) {
            for (int i = 1; i <= 10; i++) {
                ModelAllTags item = new ModelAllTags();
                item.all_post_tag_id("" + i);
                item.all_post_tag_name("Amenities " + i);
                item.all_post_tag_img_url("Amenities " + i);
                item.all_post_tag_selected("0");
                item.all_post_tag_type("Amenities");
                model_filter_all_tags.add_tags_sample_lst(item);
            }
            WebService.model_add_filter_global_amenities_tags = model_filter_all_tags.get_tags_sample_lst();
        } else if (from_tag_type.equals("2")) {
            for (int i = 1; i <= 10; i++) {
                ModelAllTags item = new ModelAllTags();
                item.all_post_tag_id("" + i);
                item.all_post_tag_name("Tags " + i);
                item.all_post_tag_img_url("Tags " + i);
                item.all_post_tag_selected("0");
                item.all_post_tag_type("Tags");
                model_filter_all_tags.add_tags_sample_lst(item);
            }
            WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
        }
        if (from_tag_type.equals("0")) {
            set_menu_all_tags();
        } else if (from_tag_type.equals("1")) {
            set_amenities_all_tags();
        } else if (from_tag_type.equals("2")) {
            set_tags_all_tags();
        }
    }

    /**
     * //////////////////////////////////////////////////////////////////////////////////
     * ////////////////////////// ALL ITEMS MENU
     * //////////////////////////////////////////////////////////////////////////////////
     **/

    public void set_menu_all_tags() {
        // The view is emptied first so that repeated calls do not duplicate tags. Only entries of
        // type "Menu" marked "0" are shown, with fixed literal colors and no delete control, and
        // the method ends by redrawing the selected view.
        all_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_global_menu_tags.size(); i++) {
            if (WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_type().equals("Menu") &&
                    WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_selected().equals("0")) {
                tag = new Tag("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                tag.isDeletable = false;
                tag.layoutColor = Color.parseColor("#EFEFEF");
                tag.layoutColorPress = Color.parseColor("#EFEFEF");
                tag.tagTextColor = Color.parseColor("#434343");
                tag.layoutBorderColor = Color.parseColor("#E0E0E0");
                tag.tag_is_slected = "0";
                tag.layoutBorderSize = 1f;
                tag.tag_type = "Menu";
                // The id travels on the Tag so that the tap listener can copy it into the selected
                // tag.
                tag.tag_id = "" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_id();
                all_tagview.addTag(tag);
            }
        }
        // The selected view is always rebuilt right after the catalog, which keeps both views in
        // step with the static lists.
        set_menu_sel_tags();
    }

    /**
     * Draws the saved selection. The filter on type "Menu" and selected "1" matches exactly what
     * on_finish writes, and the tags are deletable so the user can remove them before saving.
     */
    public void set_menu_sel_tags() {
        selected_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu") &&
                    WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag sel_menu_tag = new Tag(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());
                sel_menu_tag.isDeletable = true;
                sel_menu_tag.tagTextColor = Color.parseColor(global_tag_text_color);
                sel_menu_tag.layoutColor = Color.parseColor(global_tag_back_color);
                sel_menu_tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                sel_menu_tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                sel_menu_tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                sel_menu_tag.deleteIndicatorSize = 16;
                sel_menu_tag.layoutBorderSize = 1f;
                sel_menu_tag.tag_is_slected = "1";
                sel_menu_tag.tag_custom = "0";
                sel_menu_tag.tag_type = "Menu";
                sel_menu_tag.tag_id = "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id();
                selected_tagview.addTag(sel_menu_tag);
            }
        }
    }


    /**
     * //////////////////////////////////////////////////////////////////////////////////
     * ////////////////////////// ALL ITEMS AMENITIES
     * //////////////////////////////////////////////////////////////////////////////////
     **/


    public void set_amenities_all_tags() {

        // Same steps as set_menu_all_tags, but it reads the amenities list and keeps only entries
        // of type "Amenities" marked "0".
        all_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_global_amenities_tags.size(); i++) {
            if (WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_type().equals("Amenities") &&
                    WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_selected().equals("0")) {
                tag = new Tag("" + WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_name());
                tag.isDeletable = false;
                tag.layoutColor = Color.parseColor("#EFEFEF");
                tag.layoutColorPress = Color.parseColor("#EFEFEF");
                tag.tagTextColor = Color.parseColor("#434343");
                tag.layoutBorderColor = Color.parseColor("#E0E0E0");
                tag.tag_is_slected = "0";
                tag.layoutBorderSize = 1f;
                tag.tag_type = "Amenities";
                tag.tag_id = "" + WebService.model_add_filter_global_amenities_tags.get(i).all_post_tag_id();
                all_tagview.addTag(tag);
            }
        }
        // The selected view is always rebuilt right after the catalog, which keeps both views in
        // step with the static lists.
        set_amenities_sel_tags();

    }

    /**
     * Same steps as set_menu_sel_tags for the amenities selected list; entries must have type
     * "Amenities" and selected "1".
     */
    public void set_amenities_sel_tags() {
        selected_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_amenities_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_type().equals("Amenities") &&
                    WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag sel_amenities_tag = new Tag(WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_name());
                sel_amenities_tag.isDeletable = true;
                sel_amenities_tag.tagTextColor = Color.parseColor(global_tag_text_color);
                sel_amenities_tag.layoutColor = Color.parseColor(global_tag_back_color);
                sel_amenities_tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                sel_amenities_tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                sel_amenities_tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                sel_amenities_tag.deleteIndicatorSize = 16;
                sel_amenities_tag.layoutBorderSize = 1f;
                sel_amenities_tag.tag_is_slected = "1";
                sel_amenities_tag.tag_custom = "0";
                sel_amenities_tag.tag_type = "Amenities";
                sel_amenities_tag.tag_id = "" + WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_id();
                selected_tagview.addTag(sel_amenities_tag);
            }
        }
    }


    /**
     * //////////////////////////////////////////////////////////////////////////////////
     * ////////////////////////// ALL ITEMS TAGS
     * //////////////////////////////////////////////////////////////////////////////////
     **/


    public void set_tags_all_tags() {
        // Same filtering as the other catalogs for type "Tags". Here each addTag is posted through
        // runOnUiThread, which runs the action at once when called on the UI thread, as it is from
        // onCreate and from the Volley callback, so the tag order is kept.
        all_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_global_tags_tags.size(); i++) {
            if (WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_type().equals("Tags") &&
                    WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_selected().equals("0")) {
                // A final local is needed because the anonymous Runnable below captures it; the
                // shared field could not be captured.
                final Tag tag = new Tag("" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_name());
                tag.isDeletable = false;
                tag.layoutColor = Color.parseColor("#EFEFEF");
                tag.layoutColorPress = Color.parseColor("#EFEFEF");
                tag.tagTextColor = Color.parseColor("#434343");
                tag.layoutBorderColor = Color.parseColor("#E0E0E0");
                tag.tag_is_slected = "0";
                tag.layoutBorderSize = 1f;
                tag.tag_type = "Tags";
                tag.tag_id = "" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_id();
                Log.d("SET", "set_tags_all_tags" + WebService.model_add_filter_global_tags_tags.get(i).all_post_tag_name());
                runOnUiThread(new Runnable() {
                    public void run() {
                        all_tagview.addTag(tag);
                    }
                });
            }
        }
        // The selected view is always rebuilt right after the catalog, which keeps both views in
        // step with the static lists.
        set_tags_sel_tags();
    }

    /**
     * Draws the saved "Tags" selection. removeAllTags runs directly, while each addTag goes
     * through runOnUiThread like the catalog method.
     */
    public void set_tags_sel_tags() {
        selected_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags") &&
                    WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1")) {
                // final lets each Runnable keep its own tag even though the loop goes on building
                // others.
                final Tag sel_tags_tag = new Tag(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());
                sel_tags_tag.isDeletable = true;
                sel_tags_tag.tagTextColor = Color.parseColor(global_tag_text_color);
                sel_tags_tag.layoutColor = Color.parseColor(global_tag_back_color);
                sel_tags_tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                sel_tags_tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                sel_tags_tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                sel_tags_tag.deleteIndicatorSize = 16;
                sel_tags_tag.layoutBorderSize = 1f;
                sel_tags_tag.tag_is_slected = "1";
                sel_tags_tag.tag_custom = "0";
                sel_tags_tag.tag_type = "Tags";
                sel_tags_tag.tag_id = "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id();
                runOnUiThread(new Runnable() {
                    public void run() {
                        selected_tagview.addTag(sel_tags_tag);
                    }
                });
            }
        }

    }


    /**
     * Creates a BackgroundTask for act and calls execute; both overrides only write log lines.
     */
    public void get_data() {
        new BackgroundTask(act) {
            @Override
            public void doInBackground() {
                Log.d("TAG", "BACKGROUND");
            }

            @Override
            public void onPostExecute() {
                Log.d("TAG", "POST");
            }
        }.execute();
    }

    /**
     * The body is empty, so the clear_data calls in Body leave all lists and views unchanged.
     */
    public void clear_data() {

    }


}
