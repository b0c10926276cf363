/*
 * Shows a restaurant's menu as a row of swipeable tabs, one Screen_Restaurant_Tab_Item fragment
 * per tab. onCreate reads the extras "pos", "country_id" and "from_push", takes city_id from
 * WebService.model_home_detail, then fills the shared WebService.model_home_detail_category_tab
 * list. It fills the list either from a Volley POST (get_tab_list) or from fourteen fixed tabs
 * (get_sample_data). Both paths end in Body, which copies that list into the parallel arrays
 * TITLES, ID and CITYID and binds MyPagerAdapter to the static WebService.pager and
 * WebService.tabs. The static WebService.menu_type_swipe_enable flag decides whether Header,
 * onResume and the menu button use the slide menu or act as a back button.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.astuetz.PagerSlidingTabStrip;
import com.dortero.menudeldiaapp.model.ModelRestaurantTab;
import com.dortero.menudeldiaapp.model.ModelRestaurantTabList;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Screen_Restaurant_Tab extends MasterBaseFragmentActivity {

    View tab_share_block,tab_search_block,menu_block;
    ImageView img_menu;

    private MyPagerAdapter adapter;
    int pageMargin;
    /**
     * TITLES, ID and CITYID are parallel arrays indexed by page position and built only in Body;
     * MyPagerAdapter reads all three, so the adapter must not be created before Body has filled
     * them.
     */
    String[] TITLES;
    String[] ID;
    String[] CITYID;
    /**
     * Lists that Body appends to, one entry per tab, before copying them into the arrays above.
     */
    ArrayList<String> tab_city_id = new ArrayList<>();
    ArrayList<String> menu_id = new ArrayList<>();
    ArrayList<String> menu_name = new ArrayList<>();

    int position = 0;
    /**
     * Counts every row Body has appended; Body builds the adapter only when it is above zero.
     */
    int cnt = 0;

    /**
     * Index into WebService.model_home_detail, taken from the "pos" extra.
     */
    int pos;
    /**
     * Only the value "1" turns swipe-menu mode on; the default "0" leaves it off.
     */
    String from_push = "0";

    String country_id = "";
    String city_id = "";

    /**
     * Collects the tabs built from the server response; its list then replaces
     * WebService.model_home_detail_category_tab.
     */
    ModelRestaurantTabList tmp_tab_list = new ModelRestaurantTabList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_restaurant_tab);

        FindViewById();

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().get("pos") != null) {
                    // The extra is read as a String holding a decimal number, e.g. "2" gives pos
                    // 2, which must be below the size of model_home_detail.
                    pos = Integer.parseInt(""+getIntent().getStringExtra("pos"));
                    // A negative pos skips the lookup and leaves city_id empty, which later makes
                    // the network branch show an alert instead of fetching.
                    if(pos >= 0){
                        if(WebService.model_home_detail.size()>0){
                            city_id = WebService.model_home_detail.get(pos).city_id();
                        }else{
                            ah.alert("Something wrong.");
                        }
                    }
                }
                if (getIntent().getExtras().get("country_id") != null) {
                    country_id = "" + getIntent().getStringExtra("country_id");
                }
                if (getIntent().getExtras().get("from_push") != null) {
                    from_push = getIntent().getStringExtra("from_push");
                }
                // Any from_push value other than "1" sets the shared flag false, so this screen
                // opens in back-button mode unless it came with "1".
                if(from_push.equals("1")){
                    WebService.menu_type_swipe_enable = true;
                }else{
                    WebService.menu_type_swipe_enable = false;
                }
            }
        }

        if (uf.chkinternet()) {
            // WebService.excute_service picks the source of the tabs: true fetches them for
            // city_id, false uses the local sample tabs; the starters list is cleared in both
            // branches.
            if(WebService.excute_service){
                if (!sh.check_blank_data(city_id)) {
                    // Empties the shared tab list first; get_sample_data appends to it, so without
                    // this the tabs from an earlier visit would stay in front of the new ones.
                    clear_data();
                    get_tab_list();
                    WebService.model_restaurant_starters.clear();
                }else{
                    ah.alert("Wrong");
                }
            }else{
                clear_data();
                get_sample_data();
                WebService.model_restaurant_starters.clear();
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }

        // Header runs right after the request is queued; Volley delivers the response later on the
        // main thread, so the header is wired before Body builds the pager.
        Header();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The slide menu is set up again on each resume, but only in swipe mode.
        if(WebService.menu_type_swipe_enable){
            sd.show_menu_init(mContext,act);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress dialog is dismissed before the Activity goes away so it is not left
        // attached to a finished window.
        if (ah != null) {
            if (ah.is_show_Custom_Progress_Dialog()) {
                ah.dismissProgressDialog();
            }
        }
        super.onDestroy();
    }

    public void Header() {
        // In swipe mode the menu button opens the drawer. Otherwise it is a back button that sets
        // the shared flag true before finishing, so the screen underneath resumes in swipe mode.
        if(WebService.menu_type_swipe_enable){
            sd.slide_drawer_layout(true,act);
            img_menu.setImageResource(R.drawable.ic_menu);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sd.show_menu(mContext);
                }
            });
        }else{
            sd.slide_drawer_layout(false,act);
            img_menu.setImageResource(R.drawable.ic_menu_back);
            menu_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebService.menu_type_swipe_enable = true;
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
        tab_share_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mydb.common_text_share();
            }
        });
        tab_search_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared swipe flag before leaving, so screens that read it afterwards
                // use back-button mode.
                WebService.menu_type_swipe_enable = false;
                // The flags are tested in order and the first true one wins; when neither is set,
                // the plain Screen_Search is opened.
                if(WebService.excute_chipview){
                    intent = new Intent(mContext, Screen_Search_ChipView.class);
                }else if(WebService.excute_chipview_autocomplete){
                    intent = new Intent(mContext, Screen_Search_ChipView_Autocomplete.class);
                }else{
                    intent = new Intent(mContext, Screen_Search.class);
                }
                // Both ids go out as Strings; the "" + prefix turns a null field into the text
                // "null" rather than a null extra.
                intent.putExtra("country_id", ""+country_id);
                intent.putExtra("city_id", ""+city_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mContext.startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    public void FindViewById() {
        menu_block = findViewById(R.id.menu_block);
        tab_share_block = findViewById(R.id.share_block);
        img_menu = findViewById(R.id.img_menu);
        tab_search_block = findViewById(R.id.search_block);

        // INVISIBLE hides the search button but keeps its space, so the header layout does not
        // shift.
        if(WebService.excute_search){
            tab_search_block.setVisibility(View.VISIBLE);
        }else{
            tab_search_block.setVisibility(View.INVISIBLE);
        }
        // The tab strip and pager are kept in WebService statics; Body and the response callback
        // reach them from there.
        WebService.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        WebService.pager = (ViewPager) findViewById(R.id.pager);
    }

    public void clear_data(){
        WebService.model_home_detail_category_tab.clear();
    }

    /**
     * Adds fourteen fixed tabs with menu_id "1" to "14", all with cate_id "1" and no city_id, then
     * builds the pager from them.
     */
    public void get_sample_data(){

        ModelRestaurantTab m_tab = new ModelRestaurantTab();
        m_tab.menu_id("1");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 1");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("2");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 2");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("3");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 3");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("4");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 4");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("5");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 5");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("6");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 6");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("7");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 7");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("8");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 8");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("9");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 9");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("10");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 10");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("11");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 11");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("12");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 12");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("13");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 13");
        WebService.model_home_detail_category_tab.add(m_tab);

        m_tab = new ModelRestaurantTab();
        m_tab.menu_id("14");
        m_tab.cate_id("1");
        m_tab.menu_title("Tab 14");
        WebService.model_home_detail_category_tab.add(m_tab);

        Body();
    }

    /**
     * Copies the shared tab list into the parallel arrays, creates the adapter and selects the
     * starting tab; any exception in these steps is shown to the user by its message.
     */
    public void Body() {
        if (uf.chkinternet()) {
            try{
                tab_city_id.clear();
                tab_city_id.clear();
                menu_name.clear();
                // For each tab, its id, title and city id are appended as Strings; "" + turns a
                // null value into "null", so every entry is a non-null String.
                for(int i=0;i<WebService.model_home_detail_category_tab.size();i++){
                    menu_id.add("" + WebService.model_home_detail_category_tab.get(i).menu_id());
                    menu_name.add("" + WebService.model_home_detail_category_tab.get(i).menu_title());
                    tab_city_id.add("" + WebService.model_home_detail_category_tab.get(i).city_id());
                    cnt++;
                }
                // With no rows the pager gets no adapter and stays empty.
                if(cnt > 0){
                    final Object[] objAry = menu_name.toArray();
                    // Arrays.copyOf with String[].class turns the Object[] from toArray into a
                    // String[]; this works because every element was built as a String.
                    TITLES = Arrays.copyOf(objAry, objAry.length, String[].class);

                    final Object[] objAry1 = menu_id.toArray();
                    ID = Arrays.copyOf(objAry1, objAry1.length, String[].class);

                    final Object[] objAry2 = tab_city_id.toArray();
                    CITYID = Arrays.copyOf(objAry2, objAry2.length, String[].class);

                    System.out.println("ArrayList converted to String array");
                    for (int j=0; j<TITLES.length; j++){
                        System.out.println( TITLES[j]);
                    }

                    adapter = new MyPagerAdapter(getSupportFragmentManager());
                    WebService.pager.setAdapter(adapter);

                    // Converts 4 dp to pixels for the current screen, e.g. density 2.0 gives a
                    // margin of 8 px.
                    pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                    WebService.pager.setPageMargin(pageMargin);

                    WebService.tabs.setViewPager(WebService.pager);

                    WebService.tabs.excute_search(false);

                    // Setting the offscreen limit to the tab count keeps every tab's fragment
                    // alive, so moving between tabs does not rebuild them.
                    WebService.pager.setOffscreenPageLimit(menu_name.size());

                    // A nonzero search_tab_position opens on that tab. Otherwise the pager is
                    // moved to page 1 and back to 0, so page-change listeners receive a selection
                    // of page 0, which a single call on a fresh pager would not fire. With one
                    // tab, page 1 is clamped to 0.
                    if(WebService.search_tab_position != 0){
                        WebService.pager.setCurrentItem(WebService.search_tab_position);
                    }else{
                        WebService.pager.setCurrentItem(1);
                        WebService.pager.setCurrentItem(WebService.search_tab_position);
                    }

                    Typeface galgony = ResourcesCompat.getFont(mContext, R.font.galgony);
                    WebService.tabs.setTypeface(galgony, Typeface.NORMAL);
                }

                // Runs even when no tabs were built.
                WebService.pager.setCurrentItem(WebService.search_tab_position);
            }catch(Exception e){
                e.printStackTrace();
                ah.alert(""+e.getMessage());
            }
        } else {
            ah.alert(mContext.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Builds one fragment per position from the arrays; FragmentStatePagerAdapter may destroy
     * pages and recreate them through getItem.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Reads the tab_city_id list rather than the CITYID array.
         */
        public String getPageId(int position) {
            return "" + tab_city_id.get(position);
        }

        @Override
        public int getCount() {
            // The page count is the length of TITLES, so TITLES must be set before the pager asks
            // for it.
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return Screen_Restaurant_Tab_Item.newInstance(position, TITLES[position],ID[position],CITYID[position]);
        }

    }

    public void get_tab_list() {

        // The dialog is shown only when WebService.execute_dialog is on, and never a second time
        // if one is already up.
        if(WebService.execute_dialog) {
            if (!ah.is_show_Custom_Progress_Dialog()) {
                ah.Show_Custom_Progress_Dialog();
            }
        }

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, WebService.GET_TAB_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }

                Log.e("response", "" + response);

                JSONArray jsonArray = new JSONArray();
                JSONObject jsonobj = new JSONObject();

                try {

                    // The response must be a JSON object with "status", "msg" and "data"; a
                    // missing key throws and lands in the catch.
                    jsonobj = new JSONObject(response);
                    String status = jsonobj.getString("status");
                    String message = jsonobj.getString("msg");

                    if (status.equals("1")) {

                        // getString on "data" yields text whether it holds an array or a string
                        // containing one, and that text is parsed again as an array.
                        jsonArray = new JSONArray(jsonobj.getString("data"));

                        // Leading "Menu Options" tab placed before the server tabs
                        if(jsonArray.length() >= 0){
                            // The synthetic first tab uses "-1" as both menu and category id and
                            // carries this screen's city_id.
                            ModelRestaurantTab m_tab = new ModelRestaurantTab();
                            m_tab.menu_id("-1");
                            m_tab.cate_id("-1");
                            m_tab.city_id(city_id);
                            m_tab.menu_title("Menu Options");
                            tmp_tab_list.add_tab_sample_lst(m_tab);
                        }

                        // Every server object must have "menu_id", "id", "city_id" and
                        // "menu_name"; a missing key aborts the loop through the catch.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject tab_jsonobj = jsonArray.getJSONObject(i);
                            ModelRestaurantTab m_tab = new ModelRestaurantTab();
                            m_tab.menu_id(tab_jsonobj.getString("menu_id"));
                            m_tab.cate_id(tab_jsonobj.getString("id"));
                            m_tab.city_id(tab_jsonobj.getString("city_id"));
                            m_tab.menu_title(tab_jsonobj.getString("menu_name"));
                            tmp_tab_list.add_tab_sample_lst(m_tab);
                        }
                    }
                    // This also runs when status is not "1", so Body then builds from whatever
                    // tmp_tab_list already holds.
                    WebService.model_home_detail_category_tab = tmp_tab_list.get_tab_sample_lst();
                    Body();
                } catch (Exception e) {
                    e.printStackTrace();
                    String err_msg = ""+e.getMessage();
                    if(ah.is_show_Custom_Progress_Dialog())
                    {
                        ah.Close_Custom_Progress_Dialog();
                    }
                    ah.alert(""+err_msg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is closed, an error report is sent when
                // isCallErrorAPI is on, and a generic message is shown.
                if(WebService.execute_dialog) {
                    if (ah.is_show_Custom_Progress_Dialog()) {
                        ah.Close_Custom_Progress_Dialog();
                    }
                }
                if(WebService.isCallErrorAPI){
                    eh.add_error_report("Screen_Restaurant_Tab",
                            "CATCH get_tab_list onErrorResponse:"+error.getMessage(),eh.getAndroidVersion());
                }
                ah.alert(mContext.getResources().getString(R.string.str_something_went_wrong_error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as POST form fields: "cityid" always, "device_detail" only when error
                // reporting is on.
                Map<String, String> param = new HashMap<String, String>();
                param.put("cityid", ""+city_id);

                if(WebService.isCallErrorAPI){
                    param.put("device_detail", ""+eh.getAndroidVersion().toString());
                }

                if(WebService.DEVELOPER_MODE){
                    Log.e("param", WebService.GET_TAB_LIST + "#" + param);
                }
                return param;
            }

            @Override
            public Request.Priority getPriority() {
                return WebService.priority;
            }
        };
        // Caching is off so each visit fetches a fresh list. The timeout is
        // WebService.millisecond_volley ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(WebService.millisecond_volley, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = WebService.getRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }
}
