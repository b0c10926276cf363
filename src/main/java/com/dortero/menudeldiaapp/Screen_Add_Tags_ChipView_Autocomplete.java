/*
 * Lets the user pick filter tags in one of two modes chosen by the "from_tag_type" extra. In mode
 * "0" the menu tags are shown as checkable chips. In mode "2" free tags are picked from an
 * autocomplete field and shown as closable chips, up to a fixed limit. Tag data comes from a POST
 * to WebService.GET_ALL_FILTER, or from a built-in sample list when WebService.excute_service is
 * false. It is kept in static WebService lists, so a later opening of the screen reuses the stored
 * tags and selections instead of fetching again. The save button copies the chip states back into
 * those lists and closes the screen.
 */
package com.dortero.menudeldiaapp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.dortero.menudeldiaapp.adapter.AutoCompleteTagsAdapter;
import com.dortero.menudeldiaapp.model.ModelAllTags;
import com.dortero.menudeldiaapp.model.ModelAllTagsList;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Screen_Add_Tags_ChipView_Autocomplete extends MasterBaseAppCompatActivity
{
    ImageView img_menu;
    ChipGroup all_tagview;
    AutoCompleteTextView txt_tags;
    AutoCompleteTagsAdapter adapterTagsAutocomplete;

    /**
     * Mode switch read from the intent: "0" is menu tags and "2" is free tags. With any other
     * value the loading and saving methods below match no branch and do nothing.
     */
    String from_tag_type = "0";
    /**
     * The country and city ids are sent to the server only when they are not blank and not "-1",
     * so the defaults add no filter parameters.
     */
    String country_id = "";
    String city_id = "";

    View menu_block;
    View tags_save_block;

    String global_tag_back_color;
    String global_tag_border_color;
    String global_tag_text_color;

    String own_tag_back_color;
    String own_tag_border_color;
    String own_tag_text_color;

    View itemView = null;

    /**
     * Collects the entries parsed from the server or built locally. Its list from
     * get_tags_sample_lst is then assigned to the shared WebService list for the current mode.
     */
    ModelAllTagsList model_filter_all_tags = new ModelAllTagsList();

    /**
     * Maximum number of visible tag chips. set_adapter compares the chip count against it, so with
     * 3 chips on screen a fourth pick is refused with an alert.
     */
    int tag_length = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_chipview_autocomplete);

        // Masking with 0x00ffffff drops the alpha byte before formatting. For example, a color of
        // 0xFF3366CC becomes 0x3366CC and the string "#3366cc".
        global_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.global_tag_text_color) & 0x00ffffff);

        own_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        own_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        own_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);


        // An extra is read only when it is present, so the field defaults "0" and "" stay
        // otherwise. Clearing the shared side-menu flag here makes Header show the back arrow and
        // makes onResume skip the menu setup.
        if (getIntent() != null)
        {
            if (getIntent().getExtras().get("from_tag_type") != null)
            {
                from_tag_type = getIntent().getStringExtra("from_tag_type");
            }
            if (getIntent().getExtras().get("country_id") != null)
            {
                country_id = getIntent().getStringExtra("country_id");
            }
            if (getIntent().getExtras().get("city_id") != null)
            {
                city_id = getIntent().getStringExtra("city_id");
            }

            /*Here set this for Side menu is No*/
            WebService.menu_type_swipe_enable = false;
        }

        // The views must be looked up before Body and Header run, because both use them and Body
        // may draw chips straight away from stored lists.
        FindViewById();
        Body();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();

        /*Initialise the side menu when swipe is enabled*/
        if(WebService.menu_type_swipe_enable)
        {
            sd.show_menu_init(mContext, act);
        }
    }

    /**
     * Wires the header according to the shared swipe flag. With the flag on, it enables the drawer
     * and opens the menu on tap. With it off, the same block acts as a back button that closes the
     * screen without an animation.
     */
    public void Header()
    {
        if (WebService.menu_type_swipe_enable)
        {
            sd.slide_drawer_layout(true, act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    sd.show_menu(mContext);
                }
            });
        } else
            {
            sd.slide_drawer_layout(false, act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    WebService.menu_type_swipe_enable = false;

                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        // Save writes the chip states back first, because finish() ends the screen afterwards. The
        // shared flag is reset before leaving, matching the back button.
        tags_save_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                on_finish();
                WebService.menu_type_swipe_enable = false;
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Saves the result for menu mode only. For "2" it just logs the chips, since free tags are
     * already written to the selected tags list each time one is added or closed.
     */
    public void on_finish()
    {
        if(from_tag_type.equals("0"))
        {
            // The list is rebuilt from scratch, so after saving it holds exactly one entry per
            // chip, in chip order.
            WebService.model_add_filter_selected_menu_tags.clear();
            for (int i = 0; i < all_tagview.getChildCount(); i++)
            {
                // Each child is cast to Chip. The chip at position i is paired with entry i of the
                // global menu list, which relies on the chips having been added in that list's
                // order.
                Chip chip = (Chip) all_tagview.getChildAt(i);
                Log.i("outside COUNT:", "" + all_tagview.getChildCount());
                Log.i("outside if ", "" + i + " chip = " + chip.getText().toString());
                // Worked example: chips "A" (checked) and "B" (unchecked) give entries A with "1"
                // and B with "0". On the next opening the selected list is non-empty, so
                // set_menu_sel_tags redraws both chips and A starts out checked.
                if(chip.isChecked())
                {
                    Log.i("inside if ", "" + i + " chip = " + chip.getText().toString());

                    ModelAllTags model = new ModelAllTags();
                    model.all_post_tag_id("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_id());
                    model.all_post_tag_name("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                    model.all_post_tag_img_url("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_img_url());
                    model.all_post_tag_selected("1");
                    model.all_post_tag_type("Menu");
                    WebService.model_add_filter_selected_menu_tags.add(model);
                }else
                    {
                        ModelAllTags model = new ModelAllTags();
                        model.all_post_tag_id("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_id());
                        model.all_post_tag_name("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                        model.all_post_tag_img_url("" + WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_img_url());
                        model.all_post_tag_selected("0");
                        model.all_post_tag_type("Menu");
                        WebService.model_add_filter_selected_menu_tags.add(model);
                    }
            }
        }else if(from_tag_type.equals("2"))
        {
            for (int i = 0; i < all_tagview.getChildCount(); i++)
            {
                Chip chip = (Chip) all_tagview.getChildAt(i);
                Log.i("outside COUNT:", "" + all_tagview.getChildCount());
                Log.i("outside if ", "" + i + " chip = " + chip.getText().toString());
            }
        }
    }

    public void FindViewById()
    {
        menu_block = findViewById(R.id.menu_block);
        tags_save_block = findViewById(R.id.tags_save_block);

        img_menu = findViewById(R.id.img_menu);
        txt_tags = findViewById(R.id.txt_tags);
        all_tagview = findViewById(R.id.all_tagview);
    }

    /**
     * Calls clear_data and then get_sample_tags whichever value excute_service has, as long as the
     * internet check passes. Otherwise it passes the no-internet string to ah.alert.
     */
    public void Body()
    {
        if (uf.chkinternet())
        {
            if (WebService.excute_service)
            {
                clear_data();
                get_sample_tags();
            } else
                {
                    clear_data();
                    get_sample_tags();
            }
        }else
            {
                ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Chooses where the tags come from. If the shared global list for the mode is empty, it loads
     * from the server (excute_service true) or from local samples (false). If the list is already
     * filled, it reuses it: menu mode redraws the saved selection when there is one, else the full
     * list, and tag mode redraws the saved chips and points the autocomplete at the global tags.
     */
    public void get_sample_tags()
    {
        if (uf.chkinternet())
        {
            if (WebService.excute_service)
            {
                if(from_tag_type.equals("0"))
                {
                    if(WebService.model_add_filter_global_menu_tags.size() > 0)
                    {
                        if(WebService.model_add_filter_selected_menu_tags.size() > 0)
                        {
                            // A saved selection wins over the full list. on_finish stores one
                            // entry per chip, so the selected list alone is enough to redraw every
                            // chip with its checked state.
                            set_menu_sel_tags();
                        }else
                        {
                            set_menu_all_tags();
                        }
                    }else
                    {
                        get_tags_from_server();
                    }
                }else if(from_tag_type.equals("2"))
                {
                    if(WebService.model_add_filter_global_tags_tags.size() > 0)
                    {
                        if(WebService.model_add_filter_selected_tags_tags.size() > 0)
                        {
                            // set_tags_sel_tags ends by pointing the adapter at the selected list.
                            // The set_adapter call that follows replaces it, so the suggestions
                            // come from the full global tag list. Keep this order.
                            set_tags_sel_tags();
                        }
                        /*Here set the Adapter for Tags*/
                        set_adapter(WebService.model_add_filter_global_tags_tags);
                    }else
                    {
                        get_tags_from_server();
                    }
                }
            }else
                {
                    if(from_tag_type.equals("0"))
                    {
                        if(WebService.model_add_filter_global_menu_tags.size() > 0)
                        {
                            if(WebService.model_add_filter_selected_menu_tags.size() > 0)
                            {
                                set_menu_sel_tags();
                            }else
                            {
                                set_menu_all_tags();
                            }
                        }else
                        {
                            get_tags_from_local();
                        }
                    }else if(from_tag_type.equals("2"))
                    {
                        if(WebService.model_add_filter_global_tags_tags.size() > 0)
                        {
                            if(WebService.model_add_filter_selected_tags_tags.size() > 0)
                            {
                                set_tags_sel_tags();
                            }
                            // set_tags_all_tags also calls set_adapter with the global list, so
                            // here too the suggestions end up coming from every tag, not just the
                            // selected ones.
                            set_tags_all_tags();
                        }else
                        {
                            get_tags_from_local();
                        }
                    }
                }
        }else
            {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Fetches the tag list for the current mode from the server and, on success, stores it in the
     * shared list and draws it. The progress dialog is opened only if it is not already showing,
     * so repeated calls do not stack dialogs.
     */
    public void get_tags_from_server()
    {
        if (!ah.is_show_Custom_Progress_Dialog())
        {
            ah.Show_Custom_Progress_Dialog();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, WebService.GET_ALL_FILTER,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        // The dialog is closed before parsing, so it is gone whether parsing
                        // succeeds or fails. The catch below closes it only if it is still
                        // showing.
                        if (ah.is_show_Custom_Progress_Dialog())
                        {
                            ah.Close_Custom_Progress_Dialog();
                        }
                        Log.e("response", "" + response);

                        JSONArray all_categories = new JSONArray();

                        try
                        {
                            // A missing "status", "msg" or item key throws a JSONException and
                            // lands in the catch below. In that case no list is stored, no
                            // chips are drawn and an alert is shown.
                            JSONObject json_data = new JSONObject(response);

                            String status = json_data.getString("status");
                            String msg = json_data.getString("msg");

                            // Any status other than "1" ends here without storing data, drawing
                            // chips or showing an alert. The msg value is read but used only to
                            // force the key to exist.
                            if (status.equals("1"))
                            {
                                if(from_tag_type.equals("0"))
                                {
                                    // The field is read as text and then parsed into an array.
                                    // Each row must have "id" and "menu_name", or the whole
                                    // response goes to the catch and nothing is stored.
                                    all_categories = new JSONArray(json_data.getString("menufilter"));
                                    for (int i = 0; i < all_categories.length(); i++)
                                    {
                                        JSONObject row = all_categories.getJSONObject(i);

                                        ModelAllTags model = new ModelAllTags();
                                        model.all_post_tag_id("" + row.getString("id"));
                                        model.all_post_tag_name("" + row.getString("menu_name"));
                                        // The name is also stored as the image value. Every entry
                                        // starts unselected ("0") with type "Menu", which is what
                                        // set_menu_all_tags filters on.
                                        model.all_post_tag_img_url("" + row.getString("menu_name"));
                                        model.all_post_tag_selected("0");
                                        model.all_post_tag_type("Menu");
                                        /*Add model into main model*/
                                        model_filter_all_tags.add_tags_sample_lst(model);
                                    }
                                    /*Here is copy the output of web service to public model*/
                                    WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
                                    /*Here is Called menu all tags function Call*/
                                    set_menu_all_tags();
                                }else if(from_tag_type.equals("2"))
                                {
                                    // Tag mode reads the "tags" array, whose rows need "id" and
                                    // "name". Entries are stored with type "Tags".
                                    all_categories = new JSONArray(json_data.getString("tags"));
                                    for (int i = 0; i < all_categories.length(); i++)
                                    {
                                        JSONObject row = all_categories.getJSONObject(i);

                                        ModelAllTags model = new ModelAllTags();
                                        model.all_post_tag_id("" + row.getString("id"));
                                        model.all_post_tag_name("" + row.getString("name"));
                                        model.all_post_tag_img_url("" + row.getString("name"));
                                        model.all_post_tag_selected("0");
                                        model.all_post_tag_type("Tags");
                                        /*Add model into main model*/
                                        model_filter_all_tags.add_tags_sample_lst(model);
                                    }
                                    /*Here is copy the output of web service to public model*/
                                    WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
                                    // In tag mode no chips are drawn from the server data. Only
                                    // the autocomplete suggestions are set.
                                    set_tags_all_tags();
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();

                            if (ah.is_show_Custom_Progress_Dialog())
                            {
                                ah.Close_Custom_Progress_Dialog();
                            }
                            ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
                        }
                    }
                }, new Response.ErrorListener() {
            // On a network error the dialog is closed and an alert shown. The lists stay
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (ah.is_show_Custom_Progress_Dialog())
                {
                    ah.Close_Custom_Progress_Dialog();
                }
                ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                // Example: with country_id "-1" and city_id "12", only cityid=12 is sent. With
                // both empty, the POST goes out with no parameters.
                if (!sh.check_blank_data(country_id) && !country_id.equals("-1"))
                {
                    params.put("countryid", "" + country_id);
                }
                if (!sh.check_blank_data(city_id) && !city_id.equals("-1"))
                {
                    params.put("cityid", "" + city_id);
                }
                // The endpoint and parameters are logged only when WebService.DEVELOPER_MODE is
                // on.
                if (WebService.DEVELOPER_MODE)
                {
                    Log.e("param", "" + WebService.GET_ALL_FILTER + "#" + params);
                }
                return params;
            }

            @Override
            public Priority getPriority()
            {
                return WebService.priority;
            }
        };
        // Caching is off, so every fetch gets a fresh answer from the server and never a stored
        // one.
        stringRequest.setShouldCache(false);
        // Uses the configured timeout with one retry and a backoff multiplier of 1.0, which doubles
        // the timeout for the retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app's one shared request queue.
        RequestQueue requestQueue = WebService.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    /**
     * Redraws the chip group with one chip for each "Menu" entry still marked "0". Freshly loaded
     * entries are all "0", so every menu tag is shown in list order, which is the order on_finish
     * relies on.
     */
    public void set_menu_all_tags()
    {
        /*Here is first remove all child view*/
        all_tagview.removeAllViews();

        for (int i = 0; i < WebService.model_add_filter_global_menu_tags.size(); i++)
        {
            if(WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_type().equals("Menu"))
            {
                if(WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_selected().equals("0"))
                {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);
                    Chip chip = itemView.findViewById(R.id.chip_item);
                    chip.setText(WebService.model_add_filter_global_menu_tags.get(i).all_post_tag_name());
                    all_tagview.addView(chip);
                }
            }
        }
    }

    /**
     * Redraws one chip per "Menu" entry in the saved selection, in list order, checking those
     * marked "1". Unselected entries still get a chip, so the chip positions keep matching the
     * list for the next save.
     */
    public void set_menu_sel_tags()
    {
        /*Here is first remove all child view*/
        all_tagview.removeAllViews();

        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++)
        {
            if(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu"))
            {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);
                Chip chip = itemView.findViewById(R.id.chip_item);
                chip.setText(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());
                Log.d("SET:" + i, "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id() + "@" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());

                if(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1"))
                {
                    chip.setClickable(true);
                    chip.setChecked(true);
                    chip.setClickable(true);
                    chip.setCheckable(true);
                    chip.setCheckedIconVisible(true);
                    all_tagview.addView(chip);
                    // The group is made visible only when a selected chip is added. The unselected
                    // path leaves its visibility unchanged.
                    all_tagview.setVisibility(View.VISIBLE);
                }else
                    {
                        all_tagview.addView(chip);
                    }
            }
        }
    }

    /**
     * Tag mode shows no chips for the full list. The global tags only feed the autocomplete
     * suggestions.
     */
    public void set_tags_all_tags()
    {
        /*Here call the function to set the Auto complete TextView*/
        set_adapter(WebService.model_add_filter_global_tags_tags);
    }

    /**
     * Redraws chips only for "Tags" entries marked "1", each with a close icon, then points the
     * autocomplete at the selected list. Entries marked "0" stay in the list but get no chip.
     */
    public void set_tags_sel_tags()
    {
        /*Here is first remove all child view*/
        all_tagview.removeAllViews();

        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++)
        {
            if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags"))
            {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);
                Chip chip = itemView.findViewById(R.id.chip_item);
                chip.setText(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());
                Log.d("SET:" + i, "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id() + "@" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());

                // The index is copied into a final local so the close listener can find its entry
                // later. Closing never removes entries, so the index stays valid.
                int position = i;
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // Closing a chip swaps the entry for a copy marked "0" at the same index
                        // instead of removing it. This keeps the positions held by the other
                        // chips' listeners valid, and the redraw then drops the closed chip.
                        ModelAllTags model = new ModelAllTags();
                        model.all_post_tag_id("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_id());
                        model.all_post_tag_name("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_name());
                        model.all_post_tag_img_url("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_img_url());
                        model.all_post_tag_selected("0");
                        model.all_post_tag_type("Tags");
                        /*Replace correct model with same position*/
                        WebService.model_add_filter_selected_tags_tags.set(position, model);
                        /*Here is call function to call present selected tags*/
                        set_tags_present();
                    }
                });
                if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1"))
                {
                    chip.setClickable(true);
                    chip.setChecked(true);
                    chip.setClickable(true);
                    chip.setCheckable(true);
                    chip.setCheckedIconVisible(false);
                    chip.setCloseIconVisible(true);
                    all_tagview.addView(chip);
                    all_tagview.setVisibility(View.VISIBLE);
                }
            }
        }
        /*Here set the adapter with the selected tags*/
        set_adapter(WebService.model_add_filter_selected_tags_tags);
    }

    /**
     * Installs a new suggestion adapter over the given list and handles a pick in this order: show
     * the name, check for a duplicate, check the limit, then store the tag and clear the field.
     * Tapping the field opens the dropdown even before anything is typed.
     */
    public void set_adapter(ArrayList<ModelAllTags> model)
    {
        /*Here is set the my Auto complete listview adapter*/
        adapterTagsAutocomplete = new AutoCompleteTagsAdapter(mContext, act, model);
        /*After this set the adapter to edit text*/
        txt_tags.setAdapter(adapterTagsAutocomplete);
        txt_tags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_tags.showDropDown();
            }
        });

        txt_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                txt_tags.setText(adapterTagsAutocomplete.getItem(position).all_post_tag_name());

                boolean tag_exist = false;

                // The duplicate scan runs only when chips are shown. In tag mode the chips are
                // exactly the entries marked "1", so with no chips there is nothing to match.
                if(all_tagview.getChildCount() > 0)
                {
                    for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++)
                    {
                        Log.d("POS:", "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());
                        // Closed tags stay in the list marked "0" and are skipped.
                        if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags") && WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1"))
                        {
                            // The names are compared case-insensitively, so picking "pizza" while
                            // "Pizza" is selected counts as a duplicate.
                            if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name().toLowerCase().equals(adapterTagsAutocomplete.getItem(position).all_post_tag_name().toLowerCase()))
                            {
                                tag_exist = true;
                                break;
                            }
                        }
                    }
                }

                if(!tag_exist)
                {
                    // The limit counts visible chips, not list entries. Example: add 3 tags and
                    // close 1, and the list holds 3 entries but only 2 chips show, so one more tag
                    // can still be added.
                    if(all_tagview.getChildCount() < tag_length)
                    {
                        String cat_id = adapterTagsAutocomplete.getItem(position).all_post_tag_id();
                        String cat_name = adapterTagsAutocomplete.getItem(position).all_post_tag_name();
                        String cat_image = adapterTagsAutocomplete.getItem(position).all_post_tag_img_url();
                        String cat_type = adapterTagsAutocomplete.getItem(position).all_post_tag_type();

                        save_to_model(cat_id, cat_name, cat_image, cat_type);
                        txt_tags.getText().clear();
                    }else
                    {
                        // At the limit the picked name is left in the field. Only the duplicate
                        // path below clears it.
                        ah.alert(mContext.getResources().getString(R.string.str_add_tags_you_add_tag_limit_error));
                    }
                }else
                {
                    ah.alert(mContext.getResources().getString(R.string.str_add_tags_you_add_tag_exist_error));
                    txt_tags.getText().clear();
                }
            }
        });
    }

    /**
     * Appends the picked tag to the shared selected list marked "1", then redraws the chips. The
     * type is taken from the adapter item, and set_tags_present draws only type "Tags", so an item
     * of any other type would be stored without showing a chip.
     */
    public void save_to_model(String id, String name, String image,  String type)
    {
        ModelAllTags model = new ModelAllTags();

        model.all_post_tag_id("" + id);
        model.all_post_tag_name("" + name);
        model.all_post_tag_img_url("" + image);
        model.all_post_tag_selected("1");
        model.all_post_tag_type(type);
        WebService.model_add_filter_selected_tags_tags.add(model);
        /*Here is clear auto complete textview*/
        txt_tags.getText().clear();
        /*Here is call function to call present selected tags*/
        set_tags_present();
    }

    /**
     * Redraws the chips for every "Tags" entry marked "1", in list order, without touching the
     * autocomplete adapter. Each redraw attaches new close listeners bound to the current indexes.
     */
    public void set_tags_present()
    {
        /*Here is first remove all child view*/
        all_tagview.removeAllViews();

        for (int i = 0; i < WebService.model_add_filter_selected_tags_tags.size(); i++)
        {
            if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_type().equals("Tags"))
            {
                if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1"))
                {
                    itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chip_category, null);
                    Chip chip = itemView.findViewById(R.id.chip_item);
                    chip.setText(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_name());
                    Log.d("SET:" + i, "" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_id() + "@" + WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected());

                    // The index is captured for the close listener. Closing rewrites that slot to
                    // "0" and calls this method again, so the chip disappears on the redraw.
                    int position = i;
                    chip.setOnCloseIconClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // Same replace-not-remove rule as in set_tags_sel_tags: the list never
                            // shrinks, so the indexes held by the other chips stay correct.
                            ModelAllTags model = new ModelAllTags();
                            model.all_post_tag_id("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_id());
                            model.all_post_tag_name("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_name());
                            model.all_post_tag_img_url("" + WebService.model_add_filter_selected_tags_tags.get(position).all_post_tag_img_url());
                            model.all_post_tag_selected("0");
                            model.all_post_tag_type("Tags");
                            /*Replace correct model with same position*/
                            WebService.model_add_filter_selected_tags_tags.set(position, model);
                            /*Here is call function to call present selected tags*/
                            set_tags_present();
                        }
                    });
                    if(WebService.model_add_filter_selected_tags_tags.get(i).all_post_tag_selected().equals("1"))
                    {
                        chip.setClickable(true);
                        chip.setChecked(true);
                        chip.setClickable(true);
                        chip.setCheckable(true);
                        chip.setCheckedIconVisible(false);
                        chip.setCloseIconVisible(true);
                        all_tagview.addView(chip);
                        all_tagview.setVisibility(View.VISIBLE);
                    }else
                        {
                            all_tagview.addView(chip);
                        }
                }
            }
        }
    }

    /**
     * Builds ten sample entries with ids 1 to 10, named "Menu 1" to "Menu 10" or "Tags 1" to "Tags
     * 10" depending on the mode. It stores them in the shared global list and draws them the same
     * way as server data. All entries start unselected.
     */
    public void get_tags_from_local()
    {
        if(from_tag_type.equals("0"))
        {
            for (int i = 1; i <= 10; i++)
            {
                ModelAllTags model = new ModelAllTags();
                model.all_post_tag_id("" + i);
                model.all_post_tag_name("Menu " + i);
                model.all_post_tag_img_url("Menu " + i);
                model.all_post_tag_selected("0");
                model.all_post_tag_type("Menu");
                /*Add model into main model*/
                model_filter_all_tags.add_tags_sample_lst(model);
            }
            /*Here is copy the local sample tags to public model*/
            WebService.model_add_filter_global_menu_tags = model_filter_all_tags.get_tags_sample_lst();
        }else if(from_tag_type.equals("2"))
        {
            for (int i = 1; i <= 10; i++)
            {
                ModelAllTags model = new ModelAllTags();
                model.all_post_tag_id("" + i);
                model.all_post_tag_name("Tags " + i);
                model.all_post_tag_img_url("Tags " + i);
                model.all_post_tag_selected("0");
                model.all_post_tag_type("Tags");
                /*Add model into main model*/
                model_filter_all_tags.add_tags_sample_lst(model);
            }
            /*Here is copy the local sample tags to public model*/
            WebService.model_add_filter_global_tags_tags = model_filter_all_tags.get_tags_sample_lst();
        }

        // The draw step is kept apart from the build step so that each mode is shown the same way
        // as after a server load: chips for menus, suggestions only for tags.
        if(from_tag_type.equals("0"))
        {
            set_menu_all_tags();
        }else if(from_tag_type.equals("2"))
        {
            set_tags_all_tags();
        }
    }

    public void clear_data()
    {

    }
}
