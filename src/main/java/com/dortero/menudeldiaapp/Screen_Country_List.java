/*
 * Shows a scrolling list of country rows, filled either page by page from a Volley POST to
 * WebService.GET_COUNTRY_LIST or from a built-in sample list, and opens Screen_City_List with the
 * index of the tapped row. onCreate binds the views, builds the drawer entries and, in service
 * mode on Lollipop and later, starts a Google Play services location client. onConnected checks
 * the fine-location permission and requests updates; the first fix, or a refusal that falls back
 * to coordinates "0", stores the coordinates in WebService and calls Body to load the first page.
 * Scrolling to the bottom fetches the next page through onScrollChanged, and each response is
 * appended to tmp_home_list, published as WebService.model_home and rendered by set_data from the
 * index where the previous page ended. Paging state lives in instance counters, while the list,
 * the coordinates, the menu entries and the feature flags are static fields of WebService shared
 * with other screens.
 */
package com.dortero.menudeldiaapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.basic.appbasiclibs.mycustom.CircleTransform;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dortero.menudeldiaapp.model.ModelCountry;
import com.dortero.menudeldiaapp.model.ModelCountryList;
import com.dortero.menudeldiaapp.model.ModelMenu;
import com.dortero.menudeldiaapp.utils.EndlessScrollListener;
import com.dortero.menudeldiaapp.utils.EndlessScrollView;
import com.dortero.menudeldiaapp.utils.WebService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each implemented interface has one callback that drives the screen: ConnectionCallbacks reaches
 * onConnected, LocationListener reaches onLocationChanged, and EndlessScrollListener reaches
 * onScrollChanged, which is registered on home_list_scroll in FindViewById.
 */
public class Screen_Country_List extends MasterBaseAppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener   , LocationListener , EndlessScrollListener {

    /**
     * Gate for loading another page. onScrollChanged sets it false before each request, so
     * repeated scroll events cannot start a second request while one is in flight, and the
     * response handler sets it back to true only when the last page came back full.
     */
    boolean next_record = true;
    /**
     * next_start_idx is the offset sent as start_idx and advances by length per page (0, 10, 20,
     * ...). before_idx and after_idx bracket the rows added by the latest response, and length is
     * the page size sent to the server. clear_data resets all of them.
     */
    int next_start_idx = 0 , before_idx = 0 ,after_idx = 0 , length = 10 , total_record = 0;
    ImageView img_menu;
    View country_search_block , share_block , menu_block , country_share_block;
    LinearLayout list_home_sample ;
    View itemView , list_lbl_norecord_found_country;
    EndlessScrollView home_list_scroll;
    /**
     * Accumulates every page received since the screen was created; get_country_list appends to it
     * and then assigns its list to WebService.model_home.
     */
    ModelCountryList tmp_home_list = new ModelCountryList();
    RelativeLayout country_progress_block;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FindViewById must run before menu(), because menu() reads and changes
        // country_progress_block and Header() needs menu_block, share_block and img_menu to be
        // bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_country_list);
        uf.permission_StrictMode();
        uf.permission_VMStrictMode();
        FindViewById();
        menu();
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is forced back to true on every resume. This undoes the false written
        // before this screen started a search or city screen, so the check below always passes
        // here.
        WebService.menu_type_swipe_enable = true;
        if (WebService.menu_type_swipe_enable){
            sd.show_menu_init(mContext ,act);
        }
    }

    @Override
    protected void onDestroy() {
        // Each progress indicator is closed under the same WebService flag that opened it in
        // menu() or get_country_list, so nothing shown for a pending request stays up once the
        // screen is torn down.
        if(WebService.execute_dialog) {
            if (ah.is_show_Custom_Progress_Dialog()) {
                ah.dismissProgressDialog();
            }
        }

        if(WebService.execute_custom_progress_dialog) {
            if (country_progress_block.getVisibility()==View.VISIBLE) {
                country_progress_block.setVisibility(View.GONE);
            }
        }

        super.onDestroy();
    }

    private GoogleApiClient googleApiClient;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches it to
     * tell this result apart from others.
     */
    private final static int REQUEST_CHECK_SETTINGS_GPS = 0x1;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult does not compare it
     * and instead rechecks the permission directly.
     */
    private final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 0x2;

    /**
     * Captures the whole window, not just the given view, by reading the root view's drawing
     * cache. The cache is enabled only for the capture and switched off again afterwards.
     */
    public static  Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The FLAG_GRANT_READ_URI_PERMISSION flag lets the receiving app read the content URI from the
     * FileProvider. If writing the file failed, the stream extra is null and only the text and
     * subject are offered.
     */
    private void shareImageandText(Bitmap bitmap) {
        Uri uri = getmageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing Image");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.setType("image/png");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent,"Share Via"));
    }

    /**
     * Writes the bitmap as PNG to a fixed name in the app's internal files directory, so each
     * share overwrites the previous image. The quality argument has no effect for lossless PNG.
     * The FileProvider authority must match a provider declared for the app, otherwise
     * getUriForFile throws and the catch returns null after showing the message.
     */
    private Uri getmageToShare(Bitmap bitmap) {
        Uri uri = null;
        File imagefolder = new File(mContext.getFilesDir().getAbsolutePath() + File.separator);
        try {
            imagefolder.mkdirs();
            File file = new File(imagefolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            uri = FileProvider.getUriForFile(this, "com.dortero.menudeldiaapp.fileprovider", file);
        } catch (Exception e) {
            Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
            Log.d("SHARE","EXCEP:"+e.getMessage());
            uri = null;
            if (WebService.isCallErrorAPI) {
                eh.add_error_report("Screen_Country_List", "CATCH getmageToShare:" + e.getMessage().toString(), eh.getAndroidVersion());
            }
        }
        return uri;
    }

    /**
     * Deletes a file from the same internal folder that getmageToShare writes to. It returns false
     * when the file does not exist or cannot be removed.
     */
    public boolean removeFile(String fileName)
    {
        File imagefolder = new File(mContext.getFilesDir().getAbsolutePath() + File.separator);
        File f = new File(imagefolder, fileName);
        return f.delete();
    }

    /**
     * The WebService.menu_type_swipe_enable flag chooses the header mode. When it is true the
     * drawer is enabled and the menu icon opens it. When it is false the icon becomes a back arrow
     * that finishes this screen without a transition animation and leaves the flag false for the
     * screen underneath.
     */
    public void Header(){
        if (WebService.menu_type_swipe_enable){
            sd.slide_drawer_layout(true ,act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sd.show_menu(mContext);
                }
            });
        }else {
            sd.slide_drawer_layout(false ,act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebService.menu_type_swipe_enable = false;
                    finish();
                    overridePendingTransition(0,0);
                }
            });
        }
        share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
        country_search_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before leaving so the next screen builds its header in
                // back-arrow mode. onResume sets it to true again when the user returns here.
                WebService.menu_type_swipe_enable = false;
                // Picks one of three search screens. The chip view takes priority over the
                // autocomplete chip view, and the plain search screen is the fallback when neither
                // flag is set.
                if(WebService.excute_chipview){
                    intent = new Intent(mContext, Screen_Search_ChipView.class);
                }else if(WebService.excute_chipview_autocomplete){
                    intent = new Intent(mContext, Screen_Search_ChipView_Autocomplete.class);
                }else{
                    intent = new Intent(mContext, Screen_Search.class);
                }
                intent.putExtra("country_id" , "");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    public void FindViewById(){
        menu_block = findViewById(R.id.menu_block);
        share_block = findViewById(R.id.share_block);
        img_menu = (ImageView)findViewById(R.id.img_menu);
        country_search_block = findViewById(R.id.search_block);
        // When searching is switched off, INVISIBLE hides the block but, unlike GONE, still
        // reserves its space in the header layout.
        if(WebService.excute_search) {
            country_search_block.setVisibility(View.VISIBLE);
        }else{
            country_search_block.setVisibility(View.INVISIBLE);
        }
        country_share_block = findViewById(R.id.country_share_block);
        list_lbl_norecord_found_country = findViewById(R.id.list_lbl_norecord_found_country);
        list_home_sample = (LinearLayout)findViewById(R.id.list_home_sample);
        home_list_scroll = (EndlessScrollView)findViewById(R.id.home_list_scroll);
        // Routes scroll events to onScrollChanged, which is where the next pages are requested.
        home_list_scroll.setScrollViewListener(this);
        country_progress_block = (RelativeLayout)findViewById(R.id.country_progress_block);
    }

    /**
     * Two independent steps. First, in service mode on Lollipop and later, the location client is
     * started and the progress indicators are shown; they stay up until a get_country_list
     * response closes them. Second, the drawer entries are rebuilt.
     */
    public void menu(){
        if(WebService.excute_service) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setUpGClient();
                // Right after connect() the client is usually not connected yet, so this call
                // typically does nothing. The effective location request comes from onConnected
                // through checkPermissions.
                getMyLocation();
                if (WebService.execute_dialog) {
                    if (!ah.is_show_Custom_Progress_Dialog()) {
                        ah.Show_Custom_Progress_Dialog();
                    }
                }
                if(WebService.execute_custom_progress_dialog) {
                    if (country_progress_block.getVisibility()==View.GONE) {
                        country_progress_block.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(WebService.excute_service) {
            // In service mode the entries are rebuilt only when uf.chkinternet() returns true;
            // otherwise an alert is shown and WebService.model_menu keeps whatever it held before.
            if (uf.chkinternet()) {
                // The list is cleared first so recreating the screen does not append a second Home
                // and Share pair. The same two fixed entries are built in both branches.
                WebService.model_menu.clear();
                ModelMenu modelMenu = new ModelMenu();
                modelMenu.menu_id("Home");
                modelMenu.menu_title(mContext.getResources().getString(R.string.str_menu_home));
                modelMenu.menu_type("Fixed");
                modelMenu.menu_img("1");
                modelMenu.drawable_menu_img(R.drawable.ic_whatsapp);
                WebService.model_menu.add(modelMenu);
                modelMenu = new ModelMenu();
                modelMenu.menu_id("Share");
                modelMenu.menu_title(mContext.getResources().getString(R.string.str_menu_share));
                modelMenu.menu_type("Fixed");
                modelMenu.menu_img("1");
                modelMenu.drawable_menu_img(R.drawable.ic_link);
                WebService.model_menu.add(modelMenu);
            }else{
                ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
            }
        }else{
            WebService.model_menu.clear();
            ModelMenu modelMenu = new ModelMenu();
            modelMenu.menu_id("Home");
            modelMenu.menu_title(mContext.getResources().getString(R.string.str_menu_home));
            modelMenu.menu_type("Fixed");
            modelMenu.menu_img("1");
            modelMenu.drawable_menu_img(R.drawable.ic_whatsapp);
            WebService.model_menu.add(modelMenu);
            modelMenu = new ModelMenu();
            modelMenu.menu_id("Share");
            modelMenu.menu_title(mContext.getResources().getString(R.string.str_menu_share));
            modelMenu.menu_type("Fixed");
            modelMenu.menu_img("1");
            modelMenu.drawable_menu_img(R.drawable.ic_link);
            WebService.model_menu.add(modelMenu);
        }
    }

    /**
     * Every call starts the list over from the first page, because clear_data runs before loading
     * in either mode. In service mode this is reached from the first location fix or from a
     * refusal of location access.
     */
    public void Body(){
        if(uf.chkinternet()) {
            if(WebService.excute_service) {
                clear_data();
                get_country_list();
            }else{
                clear_data();
                get_sample_data();
            }
        }else{
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Resets the paging state to its initial values (offset 0, page size 10, more pages allowed),
     * removes every rendered row and empties the shared WebService.model_home.
     */
    public void clear_data(){
        next_record = true;
        next_start_idx = 0;
        before_idx = 0 ;
        after_idx = 0 ;
        length = 10;
        total_record = 0;
        list_home_sample.removeAllViews();
        WebService.model_home.clear();
    }

    /**
     * Appends fourteen fixed entries, all with cate_id and menu_id "1", and renders the whole list
     * from index 0. The scroll handler also calls this in sample mode; because nothing here sets
     * next_record back to true, a further scroll load waits for the next clear_data.
     */
    public void get_sample_data(){
        ModelCountry modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Portugal");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441321.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Spain");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441072.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Italy");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1645350083.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("France");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441111.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Brazil");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441477.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("England, UK");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441403.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Wales, UK");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1645114569.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Holland");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441379.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Northern Ireland, UK");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441143.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Scotland, UK");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441346.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("UAE");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1645114596.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Colombia, Huila, Colombia");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441284.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("USA");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1645114642.png");
        WebService.model_home.add(modelCountry);
        modelCountry = new ModelCountry();
        modelCountry.cate_id("1");
        modelCountry.menu_id("1");
        modelCountry.menu_title("Singapore");
        modelCountry.menu_img("https://www.foodsite.example/public/asset/backend/images/countries/1644441164.png");
        WebService.model_home.add(modelCountry);
        // Rendering runs from index 0 to the current size, so every entry in WebService.model_home
        // gets a row, including any added earlier.
        set_data(0,WebService.model_home.size());
    }

    public void get_country_list(){
        // Both indexes start at the current list size; after the response, after_idx grows by the
        // rows received and set_data renders only that range.
        before_idx = WebService.model_home.size();
        after_idx = WebService.model_home.size();
        if (WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }
        if(WebService.execute_custom_progress_dialog) {
            if (country_progress_block.getVisibility()==View.GONE) {
                country_progress_block.setVisibility(View.VISIBLE);
            }
        }
        // The server gets the paging window and the coordinates from getParams. The response must
        // be a JSON object with "status", "msg" and "data" keys; a missing key, or a parse error,
        // ends up in the catch block.
        StringRequest postRequest = new StringRequest(Request.Method.POST, WebService.GET_COUNTRY_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress indicators are closed first, so they go away whether the
                        // parsing below succeeds or throws.
                        if (WebService.execute_dialog) {
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                        }

                        if(WebService.execute_custom_progress_dialog) {
                            if (country_progress_block.getVisibility()==View.VISIBLE) {
                                country_progress_block.setVisibility(View.GONE);
                            }
                        }
                        Log.e("response", "" + response);
                        JSONArray jsonArr_for_msg = new JSONArray();
                        JSONObject jsonobj_for_msg = new JSONObject();
                        try {
                            jsonobj_for_msg = new JSONObject(response);
                            String status = jsonobj_for_msg.getString("status");
                            // The value is not used, but reading it makes a response without "msg"
                            // throw and take the catch path.
                            jsonobj_for_msg.getString("msg");
                            // Rows are read only when status is "1". For any other status no rows
                            // are added, yet the code below still runs, so the no-record label
                            // appears when the list is empty.
                            if (status.equals("1")) {
                                jsonArr_for_msg = new JSONArray(jsonobj_for_msg.getString("data"));
                                // A first guess from the page size alone: a full page (10 or more
                                // rows) allows another load, and a short or empty page stops
                                // paging. The checks after the loop decide the final value.
                                if (jsonArr_for_msg.length() >= length) {
                                    next_record = true;
                                } else if (jsonArr_for_msg.length() <= 0) {
                                    next_record = false;
                                } else if (jsonArr_for_msg.length() < length) {
                                    next_record = false;
                                }
                                for (int i = 0; i < jsonArr_for_msg.length(); i++) {
                                    JSONObject jsonobj = jsonArr_for_msg.getJSONObject(i);
                                    ModelCountry modelCountry = new ModelCountry();
                                    // The server "id" fills both cate_id and menu_id;
                                    // "country_name" becomes the row title and "image" the picture
                                    // URL.
                                    modelCountry.cate_id("" + jsonobj.getString("id"));
                                    modelCountry.menu_id("" + jsonobj.getString("id"));
                                    modelCountry.menu_title("" + jsonobj.getString("country_name"));
                                    modelCountry.menu_img("" + jsonobj.getString("image"));
                                    tmp_home_list.add_home_sample_lst(modelCountry);
                                }
                            }
                            // The shared list is replaced by the accumulated list of all pages
                            // received so far, and the screens opened from a row read
                            // WebService.model_home.
                            WebService.model_home = tmp_home_list.get_home_sample_lst();
                            after_idx = WebService.model_home.size();

                            // Paging stays enabled only when this response added rows and both
                            // checks below pass. Example with length 10: a first page of 10 gives
                            // before 0 and after 10, renders rows 0 to 9 and keeps next_record
                            // true. A second page of 4 gives before 10 and after 14, renders rows
                            // 10 to 13, and 14 - 10 = 4 < 10 turns paging off.
                            if (before_idx != after_idx) {
                                set_data(before_idx, after_idx);
                                next_record = true;
                            }
                            if(WebService.model_home.size()< length){
                                next_record = false;
                            }
                            if ((after_idx - before_idx) < length) {
                                next_record = false;
                            }

                            if (WebService.model_home.size() > 0) {
                                list_lbl_norecord_found_country.setVisibility(View.GONE);
                            } else {
                                list_lbl_norecord_found_country.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (WebService.execute_dialog) {
                                if (ah.is_show_Custom_Progress_Dialog()) {
                                    ah.Close_Custom_Progress_Dialog();
                                }
                            }
                            if(WebService.execute_custom_progress_dialog) {
                                if (country_progress_block.getVisibility()==View.VISIBLE) {
                                    country_progress_block.setVisibility(View.GONE);
                                }
                            }
                            if (WebService.isCallErrorAPI) {
                                eh.add_error_report("Screen_Country_List", "CATCH get_country_list:" + e.getMessage().toString(), eh.getAndroidVersion());
                            }
                            list_lbl_norecord_found_country.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (WebService.execute_dialog) {
                            if (ah.is_show_Custom_Progress_Dialog()) {
                                ah.Close_Custom_Progress_Dialog();
                            }
                        }
                        if(WebService.execute_custom_progress_dialog) {
                            if (country_progress_block.getVisibility()==View.VISIBLE) {
                                country_progress_block.setVisibility(View.GONE);
                            }
                        }
                        if (WebService.isCallErrorAPI) {
                            eh.add_error_report("Screen_Country_List", "CATCH get_country_list:" + error.getMessage(), eh.getAndroidVersion());
                        }
                        list_lbl_norecord_found_country.setVisibility(View.VISIBLE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String> ();
                params.put("start_idx", "" + next_start_idx);
                params.put("length", "" + length);
                params.put("lat", ""+WebService.my_latitude);
                params.put("long", ""+WebService.my_longitude);
                params.put("device_detail", ""+eh.getAndroidVersion().toString());

                if(WebService.DEVELOPER_MODE) {
                    Log.e("param", WebService.GET_COUNTRY_LIST + "#" + params);
                }
                return params;
            }

            @Override
            public Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        // Caching is off, so every page request goes to the network. The timeout comes from
        // WebService.millisecond_volley, and the retry count and backoff use Volley's defaults.
        postRequest.setShouldCache(false);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = WebService.getRequestQueue(mContext);
        queue.add(postRequest);
    }

    /**
     * Inflates one row for each index in the half-open range [previous, next) of
     * WebService.model_home and appends it below the rows already shown. next must not exceed the
     * list size: an out-of-range index is caught, reported in an alert, and the rows added before
     * it stay.
     */
    public void set_data(int previous , int next){
        try {
            for (int m = previous; m < next; m++) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.screen_country_list_row_item_design, null);
                // A per-iteration copy of the loop index, so each click listener keeps its own row
                // position rather than the last value of m.
                int pos = m;
                ImageView img_home_item_country = (ImageView) itemView.findViewById(R.id.img_home_item_country);
                TextView txt_home_item_country = (TextView) itemView.findViewById(R.id.txt_home_item_country);
                ModelCountry modelCountry = WebService.model_home.get(m);
                txt_home_item_country.setText(modelCountry.menu_title());
                // Loads the row image at 200x200, skips the memory cache, shows the placeholder on
                // failure and crops the image to a circle.
                Glide
                        .with(mContext)
                        .load(modelCountry.menu_img())
                        .override(200, 200)
                        .skipMemoryCache(true)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .error(R.drawable.ic_profile_placeholder)
                        .bitmapTransform(new CircleTransform(mContext ,""))
                        .into(img_home_item_country);

                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        WebService.menu_type_swipe_enable = false;
                        intent = new Intent(mContext, Screen_City_List.class);
                        // Screen_City_List receives the row index as a string and uses it to pick
                        // the entry from WebService.model_home, so the shared list must still hold
                        // the same order when that screen reads it.
                        intent.putExtra("pos"  , ""+pos);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        mContext.startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                });
                list_home_sample.addView(itemView);
            }
        }catch (Exception e){
            ah.Show_Alert_Dialog(mContext , "CATCH SET VIEW:"+e.getMessage());
            if (WebService.isCallErrorAPI) {
                eh.add_error_report("Screen_Country_List", "CATCH set_data:" + e.getMessage().toString(), eh.getAndroidVersion());
            }
        }
    }

    // Loads the next page once the list is scrolled to the bottom
    @Override
    public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy) {
        // diff is the distance between the bottom of the content and the bottom of the visible
        // area. For example, content bottom 2400, view height 800 and scrollY 1600 give diff 0,
        // which is the only value that triggers a load.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        if (next_record) {
            if (diff == 0) {
                // Cleared before the request so that later scroll events at the bottom do nothing
                // until the response re-enables paging. The offset then moves forward by one page,
                // for example from 0 to 10.
                next_record = false;
                next_start_idx = (next_start_idx + length);
                if(WebService.excute_service) {
                    get_country_list();
                }else{
                    get_sample_data();
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Reached once connect() succeeds; the permission check leads to getMyLocation or to a
        // permission request.
        checkPermissions();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates keep arriving every few seconds, but location_cnt lets only the first non-null
        // fix copy the coordinates into WebService. In service mode that first fix also calls
        // Body. location_cnt is set even when uf.chkinternet() returns false, so later fixes never
        // retry the load.
        mylocation = location;
        if (mylocation != null) {
            // Round-tripping through a string leaves the value unchanged; these fields keep
            // tracking each later fix, while the WebService strings keep the first one.
            my_latitude = Double.parseDouble(""+location.getLatitude());
            my_longitude = Double.parseDouble(""+location.getLongitude());
            if(WebService.excute_service) {
                if (location_cnt == 0) {
                    location_cnt = 1;
                    if (uf.chkinternet()) {
                        WebService.my_latitude = ""+my_latitude;
                        WebService.my_longitude = ""+my_longitude;
                        Body();
                    }
                }
            }else{
                if (location_cnt == 0) {
                    location_cnt = 1;
                    if (uf.chkinternet()) {
                        WebService.my_latitude = ""+my_latitude;
                        WebService.my_longitude = ""+my_longitude;
                    }
                }
            }
        }
    }

    private Location mylocation;
    /**
     * 0 until the first usable location fix, then 1 for the life of this screen.
     */
    int location_cnt = 0;
    double my_latitude =0 ,my_longitude = 0;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * enableAutoManage ties the client to this activity's lifecycle under client id 0. connect()
     * returns at once and reports back through onConnected. Any exception while building the
     * client is swallowed, which leaves googleApiClient null and turns getMyLocation into a no-op.
     */
    private synchronized void setUpGClient() {
        try {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, 0, this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            googleApiClient.connect();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the client is connected and fine location is granted. It requests
     * high-accuracy updates every 3000 ms, delivered to onLocationChanged, and then checks the
     * device location settings. The last known location it reads may be null; the list loading
     * itself starts only from onLocationChanged.
     */
    private void getMyLocation() {
        if(googleApiClient!=null) {
            if (googleApiClient.isConnected()) {
                int permissionLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                    mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    LocationRequest locationRequest = new LocationRequest();
                    locationRequest.setInterval(3000);
                    locationRequest.setFastestInterval(3000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                            .addLocationRequest(locationRequest);
                    // setAlwaysShow(true) asks for the settings dialog without the usual "never"
                    // option.
                    builder.setAlwaysShow(true);
                    LocationServices.FusedLocationApi
                            .requestLocationUpdates(googleApiClient, locationRequest, this);
                    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();
                            // SUCCESS only refreshes the stored last location. RESOLUTION_REQUIRED
                            // opens the system dialog, whose answer arrives in onActivityResult.
                            // Other status codes are ignored, so without a location fix the list
                            // is not loaded from this path.
                            switch (status.getStatusCode()) {
                                case LocationSettingsStatusCodes.SUCCESS:
                                    int permissionLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                                    if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                                        mylocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                                    }
                                    break;

                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    try {
                                        // Ask the user to turn on location settings
                                        status.startResolutionForResult(Screen_Country_List.this, REQUEST_CHECK_SETTINGS_GPS);
                                    } catch (IntentSender.SendIntentException e) {
                                    }
                                    break;
                            }

                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings-dialog request is handled. Accepting restarts getMyLocation;
        // cancelling falls back to coordinates "0" and loads the list anyway, provided
        // uf.chkinternet() returns true.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS_GPS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        getMyLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(mContext, "User has denied GPS permission", Toast.LENGTH_LONG).show();
                        if (uf.chkinternet()) {
                            WebService.my_latitude = "0";
                            WebService.my_longitude = "0";
                            Body();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Only fine location is requested, and the answer arrives in onRequestPermissionsResult. When
     * permission is already granted, the location request starts directly.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                        (new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            }
        } else {
            getMyLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The permission is read again instead of using grantResults, so the outcome follows the
        // current state even if the request was interrupted. A denial loads the list with
        // coordinates "0".
        int permissionLocation = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if(permissionLocation == PackageManager.PERMISSION_GRANTED){
            getMyLocation();
        }else if(permissionLocation == PackageManager.PERMISSION_DENIED){
            Toast.makeText(mContext, "User has denied permission", Toast.LENGTH_LONG).show();
            if (uf.chkinternet()) {
                WebService.my_latitude = "0";
                WebService.my_longitude = "0";
                Body();
            }
        }
    }

    /**
     * Starts the same location flow as menu(), but shows the progress dialog without checking
     * WebService.execute_dialog. A SecurityException from the location calls is only printed.
     */
    void getLocation() {
        try {
            if(!ah.is_show_Custom_Progress_Dialog()){
                ah.Show_Custom_Progress_Dialog();
            }
            setUpGClient();
            getMyLocation();
        }catch(SecurityException e) {
            e.printStackTrace();
        }
    }
}
