/*
 * Shows one restaurant's detail screen: it reads a restaurant id from the launching intent, posts
 * it to the details endpoint through Volley, and fills the header image, name, address, a list of
 * menu images and PDF previews, and the contact buttons from the JSON reply. onCreate binds the
 * views first, then Body starts the request, then Header wires the menu and share controls. The
 * response handler copies the parsed fields into string fields and publishes the item list in
 * WebService.model_restaurant_detail_img_pdf. set_data then renders one row per item, and
 * set_button_data shows only the contact buttons whose field is non-empty. Tapping a row opens the
 * slider screen with that row's index.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dortero.menudeldiaapp.model.ModelRestaurantDetailImagePDF;
import com.dortero.menudeldiaapp.model.ModelRestaurantDetailImagePDFList;
import com.dortero.menudeldiaapp.utils.ProportionalImageView;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Screen_Restaurant_Tab_Item_Details extends MasterBaseAppCompatActivity {


    /**
     * View references bound once in FindViewById; every later method assumes they are non-null, so
     * FindViewById must run before Body or Header.
     */
    View data_detail_block, restaurant_detail_share_block, menu_block, btn_restaurant_call, btn_restaurant_book, btn_restaurant_email, btn_restaurant_whatsapp, data_detail_progress_block;
    ImageView img_menu, img_address_location;
    View restaurant_tab_detail_footer;
    ProportionalImageView img_restaurant_detail_top;
    TextView txt_restaurant_item_name, txt_address_location;
    ScrollView restaurant_detail_list_scroll;
    LinearLayout list_restaurant_detail_sample;
    RelativeLayout restaurant_detail_progress_block;

    /**
     * Raw restaurant id from the "id" intent extra; it stays null when the extra is absent, and
     * Body then does not send a request.
     */
    String id;
    /**
     * Reassigned for each row, so it always refers to the last row inflated.
     */
    View itemView;
    /**
     * Defaults to "0" when the launching intent carries no "from_search" extra; Body copies the id
     * and fetches in the same way for either value.
     */
    String from_search = "0";
    /**
     * Collects the parsed items across the response handler's two loops; being a field, it keeps
     * earlier entries for the life of this activity, so a second response appends rather than
     * replaces.
     */
    ModelRestaurantDetailImagePDFList tmp_restaurant_img_pdf_list = new ModelRestaurantDetailImagePDFList();
    /**
     * All start as "", so set_button_data hides every contact button unless a response fills the
     * matching field.
     */
    String str_restaurant_id = "", str_restaurant_img = "", str_restaurant_name = "", str_restaurant_address = "", str_restaurant_country_code = "", str_restaurant_call = "", str_restaurant_reserve_url = "", str_restaurant_email = "", str_restaurant_whatsapp = "";
    /**
     * Running id assigned to each parsed item, shared by the image and PDF loops: with 2 menu
     * images and 1 PDF, the ids are "1", "2", "3". It is never reset, so a later response
     * continues from where the last one stopped.
     */
    int inc_cnt = 1;
    /**
     * Kept as the server's strings and joined as "lat,long" only when the map pin is tapped.
     */
    String str_restaurant_address_latitude = "", str_restaurant_address_longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before Body, because Body may call clear_data and show the progress
        // block; Header runs after the request is queued, and the response arrives asynchronously,
        // so the order between the two does not affect the result.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_restaurant_tab_item_detail);
        FindViewById();
        Body();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so the side menu is set up again after returning from
        // another screen while the swipe flag is on.
        if (WebService.menu_type_swipe_enable) {
            sd.show_menu_init(mContext,act);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides any progress indicator still showing when the screen closes before the response
        // arrives; this runs before super.onDestroy.
        if (WebService.execute_dialog && ah != null && ah.is_show_Custom_Progress_Dialog()) {
            ah.dismissProgressDialog();
        }
        if (WebService.execute_custom_progress_dialog) {
            if (data_detail_progress_block.getVisibility() == View.VISIBLE) {
                data_detail_progress_block.setVisibility(View.GONE);
            }
        }
        super.onDestroy();
    }

    public void Header() {
        // The shared swipe flag picks the header mode: when on, the drawer is enabled and the icon
        // opens the menu; when off, the icon is a back arrow.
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
                    // Sets the flag back on before finishing, so the screen returned to sees
                    // drawer mode again; overridePendingTransition(0, 0) drops the exit animation.
                    WebService.menu_type_swipe_enable = true;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        restaurant_detail_share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
    }

    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        restaurant_detail_share_block = findViewById(R.id.share_block);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        restaurant_tab_detail_footer = findViewById(R.id.restaurant_tab_detail_footer);
        restaurant_tab_detail_footer.setVisibility(View.GONE);
        data_detail_block = findViewById(R.id.data_detail_block);
        data_detail_progress_block = findViewById(R.id.data_detail_progress_block);
        img_restaurant_detail_top = (ProportionalImageView) findViewById(R.id.img_restaurant_detail_top);
        txt_address_location = (TextView) findViewById(R.id.txt_address_location);
        txt_restaurant_item_name = (TextView) findViewById(R.id.txt_restaurant_item_name);
        restaurant_detail_list_scroll = (ScrollView) findViewById(R.id.restaurant_detail_list_scroll);
        list_restaurant_detail_sample = (LinearLayout) findViewById(R.id.list_restaurant_detail_sample);
        restaurant_detail_progress_block = (RelativeLayout) findViewById(R.id.restaurant_detail_progress_block);
        btn_restaurant_call = findViewById(R.id.btn_restaurant_call);
        btn_restaurant_book = findViewById(R.id.btn_restaurant_book);
        btn_restaurant_email = findViewById(R.id.btn_restaurant_email);
        btn_restaurant_whatsapp = findViewById(R.id.btn_restaurant_whatsapp);
        img_address_location = (ImageView) findViewById(R.id.img_address_location);
    }

    public void Body() {
        // Without a connection, only the no-internet alert is shown and no request is made, so the
        // detail block keeps the visibility set in the layout.
        if (uf.chkinternet()) {
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().get("id") != null) {
                        // The "" + concatenation turns a null extra into the text "null", which is
                        // then what check_blank_data is given.
                        id = "" + getIntent().getStringExtra("id");
                    }
                    if (getIntent().getExtras().get("from_search") != null) {
                        from_search = "" + getIntent().getStringExtra("from_search");
                    }
                }
            }
            // Either branch does the same work: a non-blank id becomes str_restaurant_id, and,
            // when WebService.excute_service is set, old rows are cleared before the fetch so that
            // stale rows never mix with new ones.
            if (from_search.equals("1")) {
                if (!sh.check_blank_data("" + id)) {
                    str_restaurant_id = id;
                    if (WebService.excute_service) {
                        clear_data();
                        get_restaurant_detail();
                    }
                }
            } else {
                if (!sh.check_blank_data("" + id)) {
                    str_restaurant_id = id;
                    if (WebService.excute_service) {
                        clear_data();
                        get_restaurant_detail();
                    }
                }
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    public void clear_data() {
        // Empties the row container; the list it clears is model_restaurant_detail_desc_img, not
        // the model_restaurant_detail_img_pdf list that set_data renders.
        list_restaurant_detail_sample.removeAllViews();
        WebService.model_restaurant_detail_desc_img.clear();
    }

    public void get_sample_data() {
        // Builds six fixed entries, three of type "img" with pdf "NA" and three of type "pdf" with
        // both a preview image and a PDF address, and appends them to the shared list. It then
        // renders the whole list through set_data, in the same shape the response handler
        // produces.
        ModelRestaurantDetailImagePDF mod1 = new ModelRestaurantDetailImagePDF();
        mod1.restaurant_id("1");
        mod1.restaurant_img("https://www.sample-host.example/public/asset/backend/images/restaurantmenu/164534904914.png");
        mod1.restaurant_file_type("img");
        mod1.restaurant_pdf("NA");
        WebService.model_restaurant_detail_img_pdf.add(mod1);
        ModelRestaurantDetailImagePDF mod2 = new ModelRestaurantDetailImagePDF();
        mod2.restaurant_id("2");
        mod2.restaurant_img("https://www.sample-host.example/public/asset/backend/images/restaurantmenu/164534904963.png");
        mod2.restaurant_file_type("img");
        mod2.restaurant_pdf("NA");
        WebService.model_restaurant_detail_img_pdf.add(mod2);
        ModelRestaurantDetailImagePDF mod3 = new ModelRestaurantDetailImagePDF();
        mod3.restaurant_id("3");
        mod3.restaurant_img("https://www.sample-host.example/public/asset/backend/images/restaurantmenu/164534907427.png");
        mod3.restaurant_file_type("img");
        mod3.restaurant_pdf("NA");
        WebService.model_restaurant_detail_img_pdf.add(mod3);
        ModelRestaurantDetailImagePDF mod4 = new ModelRestaurantDetailImagePDF();
        mod4.restaurant_id("4");
        mod4.restaurant_img("https://staging.sample-host.example/public/asset/backend/images/restaurantpdfmenu/164987991655.jpg");
        mod4.restaurant_file_type("pdf");
        mod4.restaurant_pdf("https://staging.sample-host.example/public/asset/backend/pdf/restaurantpdfmenu/164987991636.pdf");
        WebService.model_restaurant_detail_img_pdf.add(mod4);
        ModelRestaurantDetailImagePDF mod5 = new ModelRestaurantDetailImagePDF();
        mod5.restaurant_id("5");
        mod5.restaurant_img("https://staging.sample-host.example/public/asset/backend/images/restaurantpdfmenu/164932897285.png");
        mod5.restaurant_file_type("pdf");
        mod5.restaurant_pdf("https://staging.sample-host.example/public/asset/backend/pdf/restaurantpdfmenu/164932897254.pdf");
        WebService.model_restaurant_detail_img_pdf.add(mod5);
        ModelRestaurantDetailImagePDF mod6 = new ModelRestaurantDetailImagePDF();
        mod6.restaurant_id("6");
        mod6.restaurant_img("https://staging.sample-host.example/public/asset/backend/images/restaurantpdfmenu/164933695966.png");
        mod6.restaurant_file_type("pdf");
        mod6.restaurant_pdf("https://staging.sample-host.example/public/asset/backend/pdf/restaurantpdfmenu/164933695988.pdf");
        WebService.model_restaurant_detail_img_pdf.add(mod6);
        set_data(0, WebService.model_restaurant_detail_img_pdf.size());
    }

    public void get_restaurant_detail() {
        // Two independent progress styles, each switched by its own WebService flag: a dialog,
        // shown only if not already showing, and an inline block, made visible only if it is
        // currently gone. The same checks run in reverse on success, on parse failure and on
        // network error.
        if (WebService.execute_dialog) {
            if (ah.is_show_Custom_Progress_Dialog()) {

            } else {
                ah.Show_Custom_Progress_Dialog();
            }
        }
        if (WebService.execute_custom_progress_dialog) {
            if (data_detail_progress_block.getVisibility() == View.GONE) {
                data_detail_progress_block.setVisibility(View.VISIBLE);
            }
        }

        // A form-encoded POST whose body comes from getParams below; both listeners are called
        // back on the main thread by Volley, which is why they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.POST, WebService.GET_RESTAURANT_DETAILS, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }
                if (WebService.execute_custom_progress_dialog) {
                    if (data_detail_progress_block.getVisibility() == View.VISIBLE) {
                        data_detail_progress_block.setVisibility(View.GONE);
                    }
                }
                Log.e("response", "" + response);
                JSONArray jsonarray = new JSONArray();
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject = new JSONObject(response);
                    // getString throws if "status" or "msg" is missing, and the catch block below
                    // then shows that exception's message as an alert.
                    String status = jsonobject.getString("status");
                    String msg = jsonobject.getString("msg");


                    // Only status "1" is treated as success; any other value shows the server's
                    // msg, but the code after this if/else still runs.
                    if (status.equals("1")) {
                        JSONObject jobj_data = new JSONObject(jsonobject.getString("data"));
                        // "data" and "restaurantDetails" are read as strings and parsed again, so
                        // each must hold JSON object text or an object.
                        JSONObject jobj_restaurant_details = new JSONObject(jobj_data.getString("restaurantDetails"));

                        // Every detail field follows the same rule: the key must be present and
                        // its text must pass check_blank_data, otherwise the field becomes "". For
                        // example, a reply with no "phone" key leaves str_restaurant_call empty,
                        // and set_button_data then hides the call button.
                        if (jobj_restaurant_details.has("image_url")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("image_url"))) {
                                str_restaurant_img = "" + jobj_restaurant_details.getString("image_url");
                            } else {
                                str_restaurant_img = "";
                            }
                        } else {
                            str_restaurant_img = "";
                        }
                        if (jobj_restaurant_details.has("address")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("address"))) {
                                str_restaurant_address = "" + jobj_restaurant_details.getString("address");
                            } else {
                                str_restaurant_address = "";
                            }
                        } else {
                            str_restaurant_address = "";
                        }
                        if (jobj_restaurant_details.has("restaurant_name")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("restaurant_name"))) {
                                str_restaurant_name = "" + jobj_restaurant_details.getString("restaurant_name");
                            } else {
                                str_restaurant_name = "";
                            }
                        } else {
                            str_restaurant_name = "";
                        }
                        if (jobj_restaurant_details.has("latitude")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("latitude"))) {
                                str_restaurant_address_latitude = "" + jobj_restaurant_details.getString("latitude");
                            } else {
                                str_restaurant_address_latitude = "";
                            }
                        } else {
                            str_restaurant_address_latitude = "";
                        }
                        if (jobj_restaurant_details.has("longitude")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("longitude"))) {
                                str_restaurant_address_longitude = "" + jobj_restaurant_details.getString("longitude");
                            } else {
                                str_restaurant_address_longitude = "";
                            }
                        } else {
                            str_restaurant_address_longitude = "";
                        }
                        if (jobj_restaurant_details.has("country_code")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("country_code"))) {
                                str_restaurant_country_code = "" + jobj_restaurant_details.getString("country_code");
                            } else {
                                str_restaurant_country_code = "";
                            }
                        } else {
                            str_restaurant_country_code = "";
                        }
                        if (jobj_restaurant_details.has("phone")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("phone"))) {
                                str_restaurant_call = "" + jobj_restaurant_details.getString("phone");
                            } else {
                                str_restaurant_call = "";
                            }
                        } else {
                            str_restaurant_call = "";
                        }
                        if (jobj_restaurant_details.has("url")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("url"))) {
                                str_restaurant_reserve_url = "" + jobj_restaurant_details.getString("url");
                            } else {
                                str_restaurant_reserve_url = "";
                            }
                        } else {
                            str_restaurant_reserve_url = "";
                        }
                        if (jobj_restaurant_details.has("email")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("email"))) {
                                str_restaurant_email = "" + jobj_restaurant_details.getString("email");
                            } else {
                                str_restaurant_email = "";
                            }
                        } else {
                            str_restaurant_email = "";
                        }
                        // The key is read exactly as "whatsaap_number", as the server sends it.
                        if (jobj_restaurant_details.has("whatsaap_number")) {
                            if (!sh.check_blank_data("" + jobj_restaurant_details.getString("whatsaap_number"))) {
                                str_restaurant_whatsapp = "" + jobj_restaurant_details.getString("whatsaap_number");
                            } else {
                                str_restaurant_whatsapp = "";
                            }
                        } else {
                            str_restaurant_whatsapp = "";
                        }

                        // Each plain string in "menu_image" becomes an "img" item whose pdf is
                        // "NA"; these items are added before the PDF items, so images always
                        // precede PDFs in the list.
                        JSONArray jsonarray_menu_image = jobj_data.getJSONArray("menu_image");
                        for (int i = 0; i < jsonarray_menu_image.length(); i++) {
                            ModelRestaurantDetailImagePDF mod = new ModelRestaurantDetailImagePDF();
                            mod.restaurant_file_type("img");
                            mod.restaurant_id("" + inc_cnt);
                            mod.restaurant_img(jsonarray_menu_image.getString(i));
                            Log.d("SERVERURL:", "" + jsonarray_menu_image.getString(i));
                            mod.restaurant_pdf("NA");
                            tmp_restaurant_img_pdf_list.add_restaurant_detail_sample_lst(mod);
                            inc_cnt++;
                        }

                        // Each object in "pdf_data" must hold both "image_url" (the preview shown
                        // in the row) and "pdf_url"; if one is missing, getString throws, the
                        // catch block alerts, and the list is not published.
                        JSONArray jsonarray_pdf_data = new JSONArray(jobj_data.getString("pdf_data"));
                        for (int j = 0; j < jsonarray_pdf_data.length(); j++) {
                            JSONObject jobj_pdf_detail = jsonarray_pdf_data.getJSONObject(j);

                            ModelRestaurantDetailImagePDF mod2 = new ModelRestaurantDetailImagePDF();
                            mod2.restaurant_file_type("pdf");
                            mod2.restaurant_id("" + inc_cnt);
                            mod2.restaurant_img(jobj_pdf_detail.getString("image_url"));
                            mod2.restaurant_pdf(jobj_pdf_detail.getString("pdf_url"));
                            tmp_restaurant_img_pdf_list.add_restaurant_detail_sample_lst(mod2);
                            inc_cnt++;
                        }


                        // The detail block is made visible only on success, so a non-"1" status or
                        // a parse failure keeps the layout's own visibility.
                        data_detail_block.setVisibility(View.VISIBLE);
                        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                img_restaurant_detail_top.setImageBitmap(bitmap);
                            }
                        };
                        // Decodes the header image at 400x300 into a SimpleTarget, so the bitmap
                        // is set by hand when ready; the memory cache is skipped but the disk
                        // cache stores all versions.
                        Glide.with(mContext).load(str_restaurant_img).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(400, 300).skipMemoryCache(true).priority(com.bumptech.glide.Priority.HIGH).into(target);
                        txt_restaurant_item_name.setText("" + str_restaurant_name);
                        txt_address_location.setText("" + str_restaurant_address);
                        img_address_location.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PackageManager pm = getPackageManager();
                                try {
                                    // Maps not installed: fall back to its store page
                                    if (pm.getLaunchIntentForPackage("com.google.android.apps.maps") == null) {
                                        throw new PackageManager.NameNotFoundException();
                                    }
                                    try {
                                        // Directions open only when both coordinates are
                                        // non-blank; setClassName pins the intent to the maps
                                        // app's activity, and any failure to start it is swallowed
                                        // by the empty catch.
                                        if (!sh.check_blank_data(str_restaurant_address_latitude) && !sh.check_blank_data(str_restaurant_address_longitude)) {
                                            String str = "http://maps.google.com/maps?daddr=" + str_restaurant_address_latitude + "," + str_restaurant_address_longitude;
                                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(str));
                                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                            startActivity(intent);
                                        } else {
                                            ah.alert("Job not started yet");
                                        }

                                    } catch (Exception e) {
                                    }
                                } catch (PackageManager.NameNotFoundException e) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("market://details?id=com.google.android.apps.maps"));
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        ah.alert(msg);
                    }
                    // Runs for any status: the shared list becomes whatever
                    // tmp_restaurant_img_pdf_list holds, then rows and buttons are rebuilt from
                    // it, so with a non-"1" status the buttons reflect fields still at "" and are
                    // hidden.
                    WebService.model_restaurant_detail_img_pdf = tmp_restaurant_img_pdf_list.get_restaurant_detail_sample_lst();
                    set_data(0, WebService.model_restaurant_detail_img_pdf.size());
                    set_button_data();
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = "" + e.getMessage();
                    // The progress indicators were already closed at the top of onResponse; the
                    // visibility checks make this second close do nothing if they are still
                    // closed.
                    if (WebService.execute_dialog) {
                        if (ah.is_show_Custom_Progress_Dialog()) {
                            ah.Close_Custom_Progress_Dialog();
                        }
                    }
                    if (WebService.execute_custom_progress_dialog) {
                        if (data_detail_progress_block.getVisibility() == View.VISIBLE) {
                            data_detail_progress_block.setVisibility(View.GONE);
                        }
                    }
                    ah.alert("" + errorMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }
                if (WebService.execute_custom_progress_dialog) {
                    if (data_detail_progress_block.getVisibility() == View.VISIBLE) {
                        data_detail_progress_block.setVisibility(View.GONE);
                    }
                }
                // When WebService.isCallErrorAPI is set, the Volley error message and device
                // details are sent through add_error_report; the user only ever sees the generic
                // error string.
                if (WebService.isCallErrorAPI) {
                    eh.add_error_report("" + Screen_Restaurant_Tab_Item_Details.class.getSimpleName(), "CATCH get_restaurant_detail onErrorResponse:" + error.getMessage(), eh.getAndroidVersion());
                }
                ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The body always carries "restaurantid"; "device_detail" is added only while
                // error reporting is on.
                params.put("restaurantid", "" + str_restaurant_id);
                if (WebService.isCallErrorAPI) {
                    params.put("device_detail", "" + eh.getAndroidVersion().toString());
                }
                if (WebService.DEVELOPER_MODE) {
                    Log.e("param", "" + WebService.GET_RESTAURANT_DETAILS + "#" + params);
                }
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        // Caching is off so every visit fetches fresh details; the timeout comes from
        // WebService.millisecond_volley with Volley's default retry count and backoff.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes to the app's one shared request queue.
        RequestQueue requestQueue = WebService.getRequestQueue(mContext);
        requestQueue.add(request);
    }

    public void set_button_data() {
        // Each contact button follows the same pattern: it is visible only when its field passes
        // check_blank_data, and its click handler checks the field again and alerts if it is
        // blank.
        if (!sh.check_blank_data(str_restaurant_call)) {
            btn_restaurant_call.setVisibility(View.VISIBLE);
        } else {
            btn_restaurant_call.setVisibility(View.GONE);
        }
        btn_restaurant_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sh.check_blank_data(str_restaurant_call)) {
                    // Whitespace is stripped from the country code and written back to the field,
                    // then the code is prefixed to the phone: code "+34 " and phone "600111222"
                    // dial "+34600111222". ACTION_DIAL only fills in the dialer and does not place
                    // the call.
                    if (sh.check_blank_data(str_restaurant_country_code)) {

                    } else {
                        str_restaurant_country_code = str_restaurant_country_code.replaceAll("\\s", "");
                    }
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.fromParts(
                            "tel", str_restaurant_country_code + str_restaurant_call, null));
                    startActivity(i);
                } else {
                    ah.alert("No Number");
                }

            }
        });
        if (!sh.check_blank_data(str_restaurant_reserve_url)) {
            btn_restaurant_book.setVisibility(View.VISIBLE);
        } else {
            btn_restaurant_book.setVisibility(View.GONE);
        }
        btn_restaurant_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sh.check_blank_data(str_restaurant_reserve_url)) {
                    String str = str_restaurant_reserve_url;
                    // An address without a scheme (www.example.com) opens as a web address, which a
                    // browser handles.
                    if (Uri.parse(str).getScheme() == null) {
                        str = "http://" + str;
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(str));
                    // The no-animation flag together with overridePendingTransition(0, 0) shows
                    // the browser without a transition.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mContext.startActivity(i);
                    act.overridePendingTransition(0, 0);
                } else {
                    ah.alert("No URL");
                }
            }
        });
        if (!sh.check_blank_data(str_restaurant_email)) {
            btn_restaurant_email.setVisibility(View.VISIBLE);
        } else {
            btn_restaurant_email.setVisibility(View.GONE);
        }
        btn_restaurant_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sh.check_blank_data(str_restaurant_email)) {
                    try {

                        // A mailto URI with empty subject and body; if no app handles it, the
                        // exception is caught and nothing is shown to the user.
                        Intent email = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("mailto:" + str_restaurant_email));
                        email.putExtra(Intent.EXTRA_SUBJECT, "");
                        email.putExtra(Intent.EXTRA_TEXT, "");

                        startActivity(email);
                    } catch (Exception e) {

                    }
                } else {
                    ah.alert("No Email");
                }
            }
        });
        if (!sh.check_blank_data(str_restaurant_whatsapp)) {
            btn_restaurant_whatsapp.setVisibility(View.VISIBLE);
        } else {
            btn_restaurant_whatsapp.setVisibility(View.GONE);
        }
        btn_restaurant_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sh.check_blank_data(str_restaurant_whatsapp)) {
                    // A "+" is prefixed here and removed again inside openWhatsAppConversation,
                    // along with spaces: "34 600 111 222" becomes "34600111222" in the link.
                    openWhatsAppConversation(mContext, "+" + str_restaurant_whatsapp, "");
                } else {
                    ah.alert("No Whatsapp Number");
                }
            }
        });

    }

    /**
     * Both installed-app branches build the same VIEW link with the cleaned number and the
     * message; the business package is checked first, so its branch is taken when both apps are
     * installed. With neither installed, a toast is shown and the store page for the business
     * package is opened.
     */
    public void openWhatsAppConversation(Context context, String number, String message) {
        boolean isBusinessWhatsAppInstalled = ih.appInstalledOrNot("com.whatsapp.w4b");
        boolean isWhatsAppInstalled = ih.appInstalledOrNot("com.whatsapp");

        if (isBusinessWhatsAppInstalled) {
            number = number.replace("+", "").replace(" ", "");
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            String url = "http://api.whatsapp.com/send?phone=" + number + "&text=" + message;
            sendIntent.setData(Uri.parse(url));
            mContext.startActivity(sendIntent);
        } else if (isWhatsAppInstalled) {
            number = number.replace(" ", "").replace("+", "");
            Intent sendIntent = new Intent("android.intent.action.VIEW");
            String url = "http://api.whatsapp.com/send?phone=" + number + "&text=" + message;
            sendIntent.setData(Uri.parse(url));
            mContext.startActivity(sendIntent);
        } else {
            Toast.makeText(context, "WhatsApp Business not installed in your phone", Toast.LENGTH_SHORT).show();
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp.w4b")));
        }
    }

    /**
     * Renders items st (inclusive) to to (exclusive) of
     * WebService.model_restaurant_detail_img_pdf, clearing the container first so repeated calls
     * never duplicate rows; both callers pass 0 and the list size.
     */
    public void set_data(int st, int to) {
        try {
            list_restaurant_detail_sample.removeAllViews();
            for (int i = st; i < to; i++) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                itemView = inflater.inflate(R.layout.screen_restaurant_tab_item_detail_row_item_design, null);
                ProportionalImageView img_restaurant_detail_desc = (ProportionalImageView) itemView.findViewById(R.id.img_restaurant_detail_desc);
                // Every row, image or PDF, shows only restaurant_img; PDF rows therefore display
                // their preview image.
                ModelRestaurantDetailImagePDF mod_data = WebService.model_restaurant_detail_img_pdf.get(i);
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Each target captures its own row's image view, so bitmaps that arrive
                        // out of order still land in the right row even though itemView has since
                        // been reassigned.
                        img_restaurant_detail_desc.setImageBitmap(bitmap);
                    }
                };
                Glide.with(mContext).load(mod_data.restaurant_img()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(400, 300).skipMemoryCache(true).priority(com.bumptech.glide.Priority.HIGH).into(target);
                Log.d("IMG", "" + WebService.model_restaurant_detail_img_pdf.get(i).restaurant_img());
                // The row index is captured per row and sent as a string "position" extra;
                // CLEAR_TOP reuses an existing slider screen in the back stack.
                final int position = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent = new Intent(mContext, Screen_Restaurant_Tab_Item_Details_Slider.class);
                        intent.putExtra("position", "" + position);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                list_restaurant_detail_sample.addView(itemView);
            }
        } catch (Exception e) {
            // Any exception while building the rows, such as an index outside the list, stops the
            // loop and leaves the rows built so far; the message goes to Show_Alert_Dialog and,
            // when WebService.isCallErrorAPI is set, to add_error_report.
            ah.Show_Alert_Dialog(mContext, "CATCH SET VIEW:" + e.getMessage());
            if (WebService.isCallErrorAPI) {
                eh.add_error_report("" + Screen_Restaurant_Tab_Item_Details.class.getSimpleName(), "CATCH set_data:" + e.getMessage(), eh.getAndroidVersion());
            }
        }
    }
}
