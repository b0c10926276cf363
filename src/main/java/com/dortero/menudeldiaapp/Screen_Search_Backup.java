/*
 * Builds a search filter screen with country and city spinners loaded by two POST requests, plus
 * three groups of tag chips (menu, amenities, tags) whose selections are kept in static lists on
 * WebService. onCreate resolves the chip colors, binds the views, wires the header and then runs
 * Body. Body either requests the country list and attaches all listeners, or, when
 * WebService.excute_service is false, fills the country list with fixed sample entries. Each "add"
 * text copies the visible chips into its WebService list and opens Screen_Add_Tags, and onResume
 * rebuilds the chips from those lists, so changes made there show up on return. The search button
 * gathers every chip id and shows them in a dialog.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortero.menudeldiaapp.adapter.AdapterCity;
import com.dortero.menudeldiaapp.adapter.AdapterCountry;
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

public class Screen_Search_Backup extends MasterBaseAppCompatActivity {
    /**
     * Turns on the root view's drawing cache and copies it into a new Bitmap before turning the
     * cache off again, so the returned bitmap stays valid after the cache is released.
     */
    public static Bitmap getScreenShot(View view) { View rootView = view.getRootView();  rootView.setDrawingCacheEnabled(true);  Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());  rootView.setDrawingCacheEnabled(false);  return bitmap; }

    View menu_block, share_block ;
    ImageView img_menu;
    View country_share_block;
    Spinner spinner_country, spinner_city;
    AdapterCountry adapter_spinner_country;
    AdapterCity adapter_spinner_city;
    /**
     * Collects the rows parsed from each country response, and its list is then published as
     * WebService.model_filter_country; the city list below does the same for cities.
     */
    ModelCountryList tmp_country_list = new ModelCountryList();
    ModelCityList tmp_city_list = new ModelCityList();
    /**
     * sel_country_pos holds the spinner position last picked, or -1 before any pick. Position 0 is
     * the "Select" placeholder row, and sel_country_id is the id sent as "countryid" in the city
     * request.
     */
    private TagView selected_menu_tagview; TextView txt_add_menu_tags; int sel_country_pos = -1; String sel_country_id = "";
    private TagView selected_amenities_tagview; TextView txt_add_amenities_tags;
    private TagView selected_tags_tagview; TextView txt_add_tags_tags;
    RelativeLayout btn_search;

    Tag tag;
    /**
     * Hex color strings of the form "#rrggbb", built once in onCreate and parsed with
     * Color.parseColor each time a chip is created.
     */
    String global_tag_back_color, global_tag_border_color, global_tag_text_color;

    int sel_city_pos = -1;
    /**
     * Rebuilt from the chip views on every search press, so they only reflect the chips shown at
     * that moment.
     */
    ArrayList<String> submit_menu_tags = new ArrayList<>();
    ArrayList<String> submit_amenities_tags = new ArrayList<>();
    ArrayList<String> submit_tags_tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_search_backup);
        uf.permission_StrictMode();
        uf.permission_VMStrictMode();

        // Masking with 0x00ffffff drops the alpha byte so that only the RGB digits reach
        // toHexString; for example, 0xFF3366CC becomes 0x3366CC and then "#3366cc".
        global_tag_back_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_back_color) & 0x00ffffff);
        global_tag_border_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_border_color) & 0x00ffffff);
        global_tag_text_color = "#" + Integer.toHexString(ContextCompat.getColor(mContext, R.color.own_tag_text_color) & 0x00ffffff);

        // The views must be bound first, because Header and Body both set listeners and images on
        // them.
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

        // The chips are rebuilt on every resume, so selections changed in Screen_Add_Tags appear
        // when that screen closes and this one comes back.
        set_menu_sel_tags();
        set_amenities_sel_tags();
        set_tags_sel_tags();
    }

    /**
     * With the swipe flag on, the drawer is enabled and the icon opens it. Otherwise the drawer is
     * disabled and the icon works as a back button.
     */
    public void Header() {
        if (WebService.menu_type_swipe_enable) {
            sd.slide_drawer_layout(true, act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {  sd.show_menu(mContext);  }
            });
        } else {
            sd.slide_drawer_layout(false, act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the shared flag before finishing so the next screen does not inherit
                    // swipe mode; the zero transition removes the close animation.
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }

        share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
    }

    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        share_block = findViewById(R.id.share_block);
        img_menu = findViewById(R.id.img_menu);

        country_share_block = findViewById(R.id.country_share_block);
        spinner_country = findViewById(R.id.spinner_country);
        spinner_city = findViewById(R.id.spinner_city);

        selected_menu_tagview = findViewById(R.id.selected_menu_tagview); txt_add_menu_tags = findViewById(R.id.txt_add_menu_tags);
        selected_amenities_tagview = findViewById(R.id.selected_amenities_tagview); txt_add_amenities_tags = findViewById(R.id.txt_add_amenities_tags);
        selected_tags_tagview = findViewById(R.id.selected_tags_tagview); txt_add_tags_tags = findViewById(R.id.txt_add_tags_tags);
        btn_search = findViewById(R.id.btn_search);
    }

    /**
     * When there is no connection, only an alert is shown, and neither the spinner, the tag texts
     * nor the search button get listeners.
     */
    public void Body() {
        if (uf.chkinternet()) {
            if (WebService.excute_service) {
                // The shared country list is emptied before the request so stale entries are not
                // shown while the response is pending.
                clear_data();
                get_country_list(); /* Call global data and set it in list */
                // Listeners are attached only in the live-service path; the sample-data path below
                // leaves the spinner and buttons without them.
                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (uf.chkinternet()) {
                            sel_country_pos = position;
                            // Position 0 is the "Select" placeholder prepended in
                            // get_country_list, so choosing it requests no cities.
                            if (sel_country_pos != 0) {
                                // The previous country's cities are dropped before the new
                                // request, which reads sel_country_pos, just set above.
                                clear_city_data();
                                get_sel_country_city_list(); /* Call global data and set it in list */
                            }
                        } else {ah.alert("" + mContext.getResources().getString(R.string.no_internet_connection));}
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                txt_add_menu_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared list is cleared and refilled from the visible chips, so
                        // Screen_Add_Tags starts from exactly what is shown. Only chips whose
                        // tag_type is "Menu" are copied.
                        WebService.model_add_filter_selected_menu_tags.clear(); /* - - - - selected menu tags - - - - */
                        ModelAllTagsList tmp_tag_sample_lst_menu = new ModelAllTagsList();
                        /* selected_menu_tagview Tags to model data */
                        for (int i = 0; i < selected_menu_tagview.getTags().size(); i++) {
                            if (selected_menu_tagview.getTags().get(i).tag_type.equals("Menu")) {
                                Log.d("TYPE", "SIZE" + i);
                                ModelAllTags dataset_tag = new ModelAllTags();
                                dataset_tag.all_post_tag_id("" + selected_menu_tagview.getTags().get(i).tag_id);
                                dataset_tag.all_post_tag_name("" + selected_menu_tagview.getTags().get(i).text);
                                // Marking the entry "1" is what lets set_menu_sel_tags show it
                                // again on resume, because that method skips entries not marked
                                // "1".
                                dataset_tag.all_post_tag_selected("1");
                                dataset_tag.all_post_tag_type("Menu");
                                tmp_tag_sample_lst_menu.add_tags_sample_lst(dataset_tag);
                                WebService.model_add_filter_selected_menu_tags.add(dataset_tag);
                            }
                        }
                        intent = new Intent(mContext, Screen_Add_Tags.class);
                        // "from_tag_type" tells Screen_Add_Tags which group to edit: "0" for menu,
                        // "1" for amenities and "2" for tags, matching the three handlers.
                        intent.putExtra("from_tag_type", "0");
                        startActivity(intent);
                    }
                });
                txt_add_amenities_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same copy step as the menu handler, filtered on tag_type "Amenities" and
                        // written to the amenities list.
                        WebService.model_add_filter_selected_amenities_tags.clear(); /* - - - - selected amenities tags - - - - */
                        ModelAllTagsList tmp_tag_sample_lst_amenities = new ModelAllTagsList();
                        /* selected_amenities_tagview Tags to model data */
                        for (int i = 0; i < selected_amenities_tagview.getTags().size(); i++) {
                            if (selected_amenities_tagview.getTags().get(i).tag_type.equals("Amenities")) {
                                ModelAllTags dataset_tag = new ModelAllTags();
                                dataset_tag.all_post_tag_id("" + selected_amenities_tagview.getTags().get(i).tag_id);
                                dataset_tag.all_post_tag_name("" + selected_amenities_tagview.getTags().get(i).text);
                                dataset_tag.all_post_tag_selected("1");
                                dataset_tag.all_post_tag_type("Amenities");
                                tmp_tag_sample_lst_amenities.add_tags_sample_lst(dataset_tag);
                                WebService.model_add_filter_selected_amenities_tags.add(dataset_tag);
                            }
                        }
                        intent = new Intent(mContext, Screen_Add_Tags.class);
                        intent.putExtra("from_tag_type", "1");
                        startActivity(intent);
                    }
                });
                txt_add_tags_tags.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same copy step again, filtered on tag_type "Tags" and written to the
                        // tags list.
                        WebService.model_add_filter_selected_tags_tags.clear(); /* - - - - selected tags tags - - - - */
                        ModelAllTagsList tmp_tag_sample_lst_tags = new ModelAllTagsList();
                        /* selected_tags_tagview Tags to model data */
                        for (int i = 0; i < selected_tags_tagview.getTags().size(); i++) {
                            if (selected_tags_tagview.getTags().get(i).tag_type.equals("Tags")) {
                                ModelAllTags dataset_tag = new ModelAllTags();
                                dataset_tag.all_post_tag_id("" + selected_tags_tagview.getTags().get(i).tag_id);
                                dataset_tag.all_post_tag_name("" + selected_tags_tagview.getTags().get(i).text);
                                dataset_tag.all_post_tag_selected("1");
                                dataset_tag.all_post_tag_type("Tags");
                                tmp_tag_sample_lst_tags.add_tags_sample_lst(dataset_tag);
                                WebService.model_add_filter_selected_tags_tags.add(dataset_tag);
                            }
                        }
                        intent = new Intent(mContext, Screen_Add_Tags.class);
                        intent.putExtra("from_tag_type", "2");
                        startActivity(intent);
                    }
                });
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (uf.chkinternet()) {
                                // Each list is cleared first so repeated presses do not pile up
                                // ids. Unlike the add handlers, ids are taken from every chip
                                // whatever its tag_type.
                                submit_menu_tags.clear();
                                for (int i = 0; i < selected_menu_tagview.getTags().size(); i++) {
                                    submit_menu_tags.add(selected_menu_tagview.getTags().get(i).tag_id);
                                }

                                submit_amenities_tags.clear();
                                for (int i = 0; i < selected_amenities_tagview.getTags().size(); i++) {
                                    submit_amenities_tags.add(selected_amenities_tagview.getTags().get(i).tag_id);
                                }

                                submit_tags_tags.clear();
                                for (int i = 0; i < selected_tags_tagview.getTags().size(); i++) {
                                    submit_tags_tags.add(selected_tags_tagview.getTags().get(i).tag_id);
                                }

                                String message;
                                // Each section is a heading line, the ids joined by
                                // sh.getCommaSeparatedString, and a blank line; an empty group
                                // still gets its heading with nothing after it.
                                message = "" + "Menu Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_menu_tags) + "\n\n";
                                message = message + "Amenities Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_amenities_tags) + "\n\n";
                                message = message + "Tags Tag ID:" + "\n" + sh.getCommaSeparatedString(submit_tags_tags) + "\n\n";
                                ah.Show_Alert_Dialog("" + message);
                            } else {ah.alert("" + mContext.getResources().getString(R.string.no_internet_connection));}
                        } catch (Exception ex) {}
                    }
                });

            } else {
                // Offline-sample path: the country list gets fixed entries instead of server data,
                // and no adapter is set on the spinner here.
                clear_data();
                get_sample_data(); /* Call global data and set it in list */
            }
        } else {ah.alert("" + mContext.getResources().getString(R.string.no_internet_connection));}
    }

    /**
     * Empties the shared country list that both the spinner adapter and get_sel_country_city_list
     * read.
     */
    public void clear_data() {  WebService.model_filter_country.clear();  } /* Delete model class data */
    /**
     * Empties the shared city list before a new country's cities arrive.
     */
    public void clear_city_data() {  WebService.model_filter_city.clear();  } /* Delete model class data */

    /**
     * Appends fourteen fixed countries to the shared list, each with cate_id and menu_id "1", so
     * all of them carry the same id. No "Select" placeholder is prepended, unlike the server path.
     */
    public void get_sample_data() {
        ModelCountry dataset_list = new ModelCountry();
        dataset_list.cate_id("1");
        dataset_list.menu_id("1");
        dataset_list.menu_title("Portugal");
        dataset_list.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441321.png");
        WebService.model_filter_country.add(dataset_list);

        ModelCountry dataset_list_1 = new ModelCountry();
        dataset_list_1.cate_id("1");
        dataset_list_1.menu_id("1");
        dataset_list_1.menu_title("Spain");
        dataset_list_1.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441072.png");
        WebService.model_filter_country.add(dataset_list_1);

        ModelCountry dataset_list_2 = new ModelCountry();
        dataset_list_2.cate_id("1");
        dataset_list_2.menu_id("1");
        dataset_list_2.menu_title("Italy");
        dataset_list_2.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1645350083.png");
        WebService.model_filter_country.add(dataset_list_2);

        ModelCountry dataset_list_3 = new ModelCountry();
        dataset_list_3.cate_id("1");
        dataset_list_3.menu_id("1");
        dataset_list_3.menu_title("France");
        dataset_list_3.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441111.png");
        WebService.model_filter_country.add(dataset_list_3);

        ModelCountry dataset_list_4 = new ModelCountry();
        dataset_list_4.cate_id("1");
        dataset_list_4.menu_id("1");
        dataset_list_4.menu_title("Brazil");
        dataset_list_4.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441477.png");
        WebService.model_filter_country.add(dataset_list_4);

        ModelCountry dataset_list_5 = new ModelCountry();
        dataset_list_5.cate_id("1");
        dataset_list_5.menu_id("1");
        dataset_list_5.menu_title("England, UK");
        dataset_list_5.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441403.png");
        WebService.model_filter_country.add(dataset_list_5);

        ModelCountry dataset_list_6 = new ModelCountry();
        dataset_list_6.cate_id("1");
        dataset_list_6.menu_id("1");
        dataset_list_6.menu_title("Wales, UK");
        dataset_list_6.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1645114569.png");
        WebService.model_filter_country.add(dataset_list_6);

        ModelCountry dataset_list_7 = new ModelCountry();
        dataset_list_7.cate_id("1");
        dataset_list_7.menu_id("1");
        dataset_list_7.menu_title("Holland");
        dataset_list_7.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441379.png");
        WebService.model_filter_country.add(dataset_list_7);

        ModelCountry dataset_list_8 = new ModelCountry();
        dataset_list_8.cate_id("1");
        dataset_list_8.menu_id("1");
        dataset_list_8.menu_title("Northern Ireland, UK");
        dataset_list_8.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441143.png");
        WebService.model_filter_country.add(dataset_list_8);

        ModelCountry dataset_list_9 = new ModelCountry();
        dataset_list_9.cate_id("1");
        dataset_list_9.menu_id("1");
        dataset_list_9.menu_title("Scotland, UK");
        dataset_list_9.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441346.png");
        WebService.model_filter_country.add(dataset_list_9);

        ModelCountry dataset_list_10 = new ModelCountry();
        dataset_list_10.cate_id("1");
        dataset_list_10.menu_id("1");
        dataset_list_10.menu_title("UAE");
        dataset_list_10.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1645114596.png");
        WebService.model_filter_country.add(dataset_list_10);

        ModelCountry dataset_list_11 = new ModelCountry();
        dataset_list_11.cate_id("1");
        dataset_list_11.menu_id("1");
        dataset_list_11.menu_title("Colombia, Huila, Colombia");
        dataset_list_11.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441284.png");
        WebService.model_filter_country.add(dataset_list_11);

        ModelCountry dataset_list_12 = new ModelCountry();
        dataset_list_12.cate_id("1");
        dataset_list_12.menu_id("1");
        dataset_list_12.menu_title("USA");
        dataset_list_12.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1645114642.png");
        WebService.model_filter_country.add(dataset_list_12);

        ModelCountry dataset_list_13 = new ModelCountry();
        dataset_list_13.cate_id("1");
        dataset_list_13.menu_id("1");
        dataset_list_13.menu_title("Singapore");
        dataset_list_13.menu_img("https://www.app-backend.example/public/asset/backend/images/countries/1644441164.png");
        WebService.model_filter_country.add(dataset_list_13);
    }
    /**
     * Shows the progress dialog unless it is already up, then queues a POST whose JSON reply holds
     * "status", "msg" and a "data" array of countries with id, country_name and image.
     */
    public void get_country_list() {
        if (!ah.is_show_Custom_Progress_Dialog()) {  ah.Show_Custom_Progress_Dialog();  }
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_COUNTRY_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // The dialog is closed as soon as any reply arrives, before parsing, so a parse
                // failure does not leave it spinning.
                if (ah.is_show_Custom_Progress_Dialog()) {  ah.Close_Custom_Progress_Dialog();  }
                Log.e("response", "" + response);

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    // Only status "1" adds rows. A "Select" row with id -1 goes first, so spinner
                    // position i maps to data row i-1; with three countries returned the list
                    // holds four entries, and position 2 is data_arr index 1.
                    if (status.equals("1")) {
                        ModelCountry model = new ModelCountry();
                        model.cate_id("-1");
                        model.menu_id("-1");
                        model.menu_title("Select");
                        model.menu_img("");
                        tmp_country_list.add_home_sample_lst(model);

                        /* Country List Data */
                        JSONArray data_arr = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < data_arr.length(); i++) {
                            JSONObject row = data_arr.getJSONObject(i);

                            model = new ModelCountry();
                            model.cate_id("" + row.getString("id"));
                            model.menu_id("" + row.getString("id"));
                            model.menu_title("" + row.getString("country_name"));
                            model.menu_img("" + row.getString("image"));

                            tmp_country_list.add_home_sample_lst(model);
                        } /* Data Loop Closed */
                    }
                    // Assigned whatever the status, but the adapter is only replaced when the list
                    // is non-empty, so an empty result keeps the spinner's previous adapter.
                    WebService.model_filter_country = tmp_country_list.get_home_sample_lst();

                    if (WebService.model_filter_country.size() > 0) {
                        adapter_spinner_country = new AdapterCountry(mContext, Screen_Search_Backup.this, WebService.model_filter_country);
                        spinner_country.setAdapter(adapter_spinner_country);
                    }
                } catch (Exception e) {  e.printStackTrace();  String ex_msg = ""+e.getMessage();  ah.Show_Alert_Dialog("C1"+ex_msg);
                    if (ah.is_show_Custom_Progress_Dialog()) {  ah.Close_Custom_Progress_Dialog();  }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (ah.is_show_Custom_Progress_Dialog()) {  ah.Close_Custom_Progress_Dialog();  }
                // Network or server failures are shown prefixed "C2", followed by the error and
                // its network response.
                ah.Show_Alert_Dialog("C2"+error.toString()+"@"+error.networkResponse);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> header = new HashMap<>();
                // Volley sends these as form fields of the POST body: a fixed first page of up to
                // 100 rows starting at index 0, with lat and long both "0".
                header.put("start_idx", "0");
                header.put("length", "100");
                header.put("lat", "0");
                header.put("long", "0");
                if (WebService.DEVELOPER_MODE) Log.e("param", WebService.GET_COUNTRY_LIST + "#" + header);
                return header;
            }

            @Override
            public Priority getPriority() {
                // Both requests take their queue priority from the shared WebService setting.
                return WebService.priority;
            }
        };
        // Caching is off so every call goes to the server. The timeout comes from
        // WebService.millisecond_volley, with Volley's default retry count and backoff multiplier.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        WebService.getRequestQueue(mContext).add(postRequest);
    } /* Server connection service Call */
    /**
     * Same request pattern as get_country_list, for the cities of the chosen country; the reply's
     * "data" is an object whose "list" array holds the rows.
     */
    public void get_sel_country_city_list() {
        if (!ah.is_show_Custom_Progress_Dialog()) { ah.Show_Custom_Progress_Dialog(); }
        // The id is read by spinner position from the shared country list, so that list must be in
        // the order the spinner shows; the guard skips the lookup when the list is empty.
        if (WebService.model_filter_country.size() > 0) { sel_country_id = "" + WebService.model_filter_country.get(sel_country_pos).menu_id(); }

        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_SEL_COUNTRY_CITY_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (ah.is_show_Custom_Progress_Dialog()) { ah.Close_Custom_Progress_Dialog(); }
                Log.e("response", "" + response);

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    if (status.equals("1")) {
                        ModelCity model = new ModelCity();

                        // Placeholder city row with id and country id -1, so the city spinner also
                        // opens on "Select".
                        model.city_id("-1");
                        model.country_id("-1");
                        model.menu_title("Select");
                        model.menu_img("");
                        tmp_city_list.add_home_detail_sample_lst(model);

                        /* City List Data */
                        JSONObject jobj = new JSONObject(jsonObject.getString("data"));
                        JSONArray data_arr = new JSONArray(jobj.getString("list"));
                        for (int i = 0; i < data_arr.length(); i++) {
                            JSONObject row = data_arr.getJSONObject(i);

                            model = new ModelCity();
                            model.city_id("" + row.getString("id"));
                            model.country_id("" + row.getString("country_id"));
                            model.menu_title("" + row.getString("city_name"));
                            model.menu_img("" + row.getString("image"));

                            tmp_city_list.add_home_detail_sample_lst(model);
                        } /* Data Loop Closed */
                    }
                    WebService.model_filter_city = tmp_city_list.get_home_detail_sample_lst();

                    if (WebService.model_filter_city.size() > 0) {
                        // A new adapter is built on every non-empty reply, so the city spinner
                        // always shows the latest country's list.
                        adapter_spinner_city = new AdapterCity(mContext, Screen_Search_Backup.this, WebService.model_filter_city);
                        spinner_city.setAdapter(adapter_spinner_city);
                    }
                } catch (Exception e) {
                    e.printStackTrace();  String ex_msg = ""+e.getMessage();  ah.Show_Alert_Dialog("C1"+ex_msg);
                    if (ah.is_show_Custom_Progress_Dialog()) {  ah.Close_Custom_Progress_Dialog();  }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (ah.is_show_Custom_Progress_Dialog()) {  ah.Close_Custom_Progress_Dialog();  }
                ah.Show_Alert_Dialog("C2"+error.toString()+"@"+error.networkResponse);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> header = new HashMap<>();

                // getParams runs when the request is sent, so it uses the sel_country_id set just
                // before queueing.
                header.put("countryid", "" + sel_country_id);
                header.put("start_idx", "0");
                header.put("length", "100");
                header.put("lat", "0");
                header.put("long", "0");
                if (WebService.DEVELOPER_MODE) Log.e("param", WebService.GET_SEL_COUNTRY_CITY_LIST + "#" + header);
                return header;
            }

            @Override
            public Priority getPriority() {
                return WebService.priority;
            }
        };
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        WebService.getRequestQueue(mContext).add(postRequest);
    } /* Server connection service Call */

    /**
     * Clears the view and adds one chip for each shared entry whose type is "Menu" and whose
     * selected flag is "1"; other entries are skipped. The chips cannot be deleted, and the border
     * uses the background color, so it blends into the fill.
     */
    public void set_menu_sel_tags() {
        selected_menu_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_menu_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_type().equals("Menu") && WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag tag = new Tag(WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_name());
                tag.isDeletable = false;
                tag.tagTextColor = Color.parseColor(global_tag_text_color);
                tag.layoutColor = Color.parseColor(global_tag_back_color);
                tag.layoutColorPress = Color.parseColor(global_tag_back_color);
                tag.layoutBorderColor = Color.parseColor(global_tag_back_color);
                tag.deleteIndicatorColor = Color.parseColor(global_tag_text_color);
                tag.deleteIndicatorSize = 16;
                tag.layoutBorderSize = 1f;
                // The selected flag, custom flag, type and id stored on the chip are what the add
                // handlers and the search button read back later.
                tag.tag_is_slected = "1";
                tag.tag_custom = "0";
                tag.tag_type = "Menu";
                tag.tag_id = "" + WebService.model_add_filter_selected_menu_tags.get(i).all_post_tag_id();
                selected_menu_tagview.addTag(tag);
            }
        }
    }
    /**
     * Same rebuild as set_menu_sel_tags, for entries typed "Amenities" in the amenities list.
     */
    public void set_amenities_sel_tags() {
        selected_amenities_tagview.removeAllTags();
        for (int i = 0; i < WebService.model_add_filter_selected_amenities_tags.size(); i++) {
            Log.d("POS:", "" + WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_selected());
            if (WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_type().equals("Amenities") && WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_selected().equals("1")) {
                Tag tag = new Tag(WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_name());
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
                tag.tag_type = "Amenities";
                tag.tag_id = "" + WebService.model_add_filter_selected_amenities_tags.get(i).all_post_tag_id();
                selected_amenities_tagview.addTag(tag);
            }
        }
    }
    /**
     * Same rebuild as set_menu_sel_tags, for entries typed "Tags" in the tags list.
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

}
