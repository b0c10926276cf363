/*
 * Holds process-wide static state that screens share by reading and writing these fields directly:
 * feature flags, endpoint URLs built from a base address, the signed-in user's session values with
 * their matching preference keys, cached model lists, and references to views and Firebase
 * phone-auth objects. The URL and local-path strings are computed once, when the class is first
 * initialized, so later changes to BASE_URL or storage do not flow into them. Network calls share
 * a single Volley queue built on first use by getRequestQueue.
 */
package com.dortero.menudeldiaapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.astuetz.PagerSlidingTabStrip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.dortero.menudeldiaapp.model.ModalAddPostImages;
import com.dortero.menudeldiaapp.model.ModelAllTags;
import com.dortero.menudeldiaapp.model.ModelCity;
import com.dortero.menudeldiaapp.model.ModelCountry;
import com.dortero.menudeldiaapp.model.ModelMenu;
import com.dortero.menudeldiaapp.model.ModelRestaurantDetailDescImage;
import com.dortero.menudeldiaapp.model.ModelRestaurantDetailImagePDF;
import com.dortero.menudeldiaapp.model.ModelRestaurantTab;
import com.dortero.menudeldiaapp.model.ModelRestaurantTabItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebService {

    public static boolean excute_chipview_autocomplete = true;
    public static boolean excute_menu_tags_chipview_with_close_icon = true;
    public static boolean execute_dialog = false;
    public static boolean execute_custom_progress_dialog = true;

    /**
     * Phone-auth state kept static so the verification id and resend token stay reachable across
     * screens; the object fields stay null until assigned.
     */
    public static FirebaseAuth mAuth;
    public static boolean mVerificationInProgress = false;
    public static String mVerificationId;
    public static PhoneAuthProvider.ForceResendingToken mResendToken;
    public static boolean menu_type_swipe_enable= true;
    public static RelativeLayout name_block;
    public static String user_profile_image = "";


    public static String str_data = "Hello";
    public static int search_tab_position=0;


    /**
     * One declaration creating three separate int fields, each with its own initial value;
     * dish_img_width and dish_img_height both start at 100.
     */
    public static int dish_img_rounded = 25,dish_img_width =100,dish_img_height=100;
    public static int amenities_img_width =32,amenities_img_height=32;
    public static boolean DEVELOPER_MODE = true;
    public static boolean EXCUTE_PARAMS = true;

    public static String ACTION= "InstantMailSend";

    public static String RECIPIENTS_EMAIL = "inbox@mail.example";
    public static String TO_EMAIL = "contact@mail.example";

    public static TextView txt_email;
    public static TextView txt_name;


    /**
     * A single map instance for the whole process, so entries put here stay until removed or the
     * map is cleared.
     */
    public static Map<String, String> send_params = new HashMap<>();


    public static String BASE_URL = System.getProperty("app.base_url", "https://service.example/api/");
    public static String IMAGE_URL = System.getProperty("app.image_url", "https://images.example/");
    public static String DEBUG_REPORT = BASE_URL+"debugReport";
    public static final String GET_LIST = "";
    /**
     * Each endpoint below is frozen at class initialization; assigning a new BASE_URL afterwards
     * leaves these strings pointing at the old base.
     */
    public static String GET_COUNTRY_LIST = BASE_URL+"country";
    public static String GET_SEL_COUNTRY_CITY_LIST = BASE_URL+"getCityList";
    public static String GET_TAB_LIST = BASE_URL+"menuFilterByCityid";
    public static String GET_TAB_CONTAIN_LIST = BASE_URL+"getRestaurantByFilterMenuId";
    public static String GET_RESTAURANT_DETAILS = BASE_URL+"restaurantDetails";
    public static String GET_ALL_FILTER = BASE_URL+"getAllFilter";
    public static String GET_SEARCH_RESTAURANTS = BASE_URL+"getSearchResturants";
    public static String SEND_MAIL= ""+BASE_URL;


    /**
     * Copies the BASE_URL value at initialization and does not follow later reassignments of
     * BASE_URL.
     */
    public static String MAIN_URL =BASE_URL;

    public static Boolean isCallErrorAPI = true;
    /**
     * If read as milliseconds, 500000 is 500 seconds.
     */
    public static int millisecond_volley = 500000;

    /**
     * Volley serves queued requests with a higher priority before lower ones, so requests that use
     * this value are taken ahead of NORMAL and LOW ones.
     */
    public static Request.Priority priority = Request.Priority.HIGH;
    /**
     * Context.MODE_PRIVATE restricts a preferences file to this app when passed to
     * getSharedPreferences.
     */
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;


    /**
     * In-memory copies of session values; each is paired by name with a preference key below, for
     * example user_access_token with "access_token". All start non-null.
     */
    public static String user_login_email = "";
    public static String user_login_pass = "";
    public static String user_access_token = "";
    public static String user_token_type = "";
    public static String user_expires_in = "";
    public static String user_refresh_token = "";
    public static String user_name = "";
    public static String user_client_id = "";
    public static String user_issued = "";
    public static String user_expires = "";
    public static String user_email_subscribe = "";
    public static String user_sms_subscribe = "";

    public static String APPTOKEN = "123";
    public static String APPVERSION = "1.0";
    public static String user_language = "en";

    public static boolean excute_service = true;
    public static boolean excute_timer_verification_screen = true;
    public static boolean debug = true;
    public static boolean excute_search = true;
    public static boolean excute_chipview = false;

    public static int sCorner = 9;
    public static int sMargin = 0;

    public final static String ios_developer = "0";

    public static String my_latitude="";
    public static String my_longitude="";

    public static String TIMESTAMP_PATTERN = "dd/MM/yyyy";
    public static final String PREFER_NAME = "Users";
    public final static String DIRECTORY_NAME = ".MDMApp";
    public static final String IMAGE_DIRECTORY_NAME= "IMAGE";
    public static final String PROFILE_IMAGE_DIRECTORY_NAME= "PROFILE";
    public static final String BUSINESS_IMAGE_DIRECTORY_NAME= "BUSINESS";
    /**
     * Each path ends with a slash so a file name can be appended directly; the image folder
     * resolves to the external storage root followed by /.MDMApp/IMAGE/.
     */
    public static String LOCAL_URL= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+DIRECTORY_NAME+"/";
    public static String LOCAL_IMAGE_URL= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+DIRECTORY_NAME+"/"+IMAGE_DIRECTORY_NAME+"/";
    public static String LOCAL_PROFILE_IMAGE_URL= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+DIRECTORY_NAME+"/"+PROFILE_IMAGE_DIRECTORY_NAME+"/";
    public static String LOCAL_BUSINESS_IMAGE_URL= Environment.getExternalStorageDirectory().getAbsolutePath() + "/"+DIRECTORY_NAME+"/"+BUSINESS_IMAGE_DIRECTORY_NAME+"/";

    /**
     * Null until a database is opened and assigned here.
     */
    public static SQLiteDatabase SDB;
    public static final String DATABASE_NAME = "testdample.db";

    /**
     * Key names under which the matching user_* values are stored in SharedPreferences.
     */
    public static final String P_USER_LOGIN_EMAIL= "login_email";
    public static final String P_USER_LOGIN_PWD= "login_pwd";
    public static final String P_USER_ACCESS_TOKEN= "access_token";
    public static final String P_USER_TOKEN_TYPE= "token_type";
    public static final String P_USER_EXPIRES_IN= "expires_in";
    public static final String P_USER_REFRESH_TOKEN= "refresh_token";
    public static final String P_USER_NAME= "userName";
    public static final String P_USER_CLIENT_ID= "client_id";
    public static final String P_USER_ISSUED= "issued";
    public static final String P_USER_EXPIRES= "expires";
    public static final String P_USER_EMAIL_SUBSCRIBE= "email_subscribe";
    public static final String P_USER_SMS_SUBSCRIBE= "sms_subscribe";

    public static boolean fix_Country_Code = false;
    public static String str_Country_Code = "+972";


    /**
     * Each list is one shared instance, so clearing or adding through any reference is seen by
     * every reader; the fields are not final and can also be swapped for a new list.
     */
    public static ArrayList<ModelMenu> 	model_menu = new ArrayList<>();
    public static ArrayList<ModelCountry> 	model_home = new ArrayList<>();
    public static ArrayList<ModelCity> 	model_home_detail = new ArrayList<>();
    public static ArrayList<ModelRestaurantTab> 	model_home_detail_category_tab = new ArrayList<>();
    public static ArrayList<ModelRestaurantDetailDescImage> 	model_restaurant_detail_desc_img = new ArrayList<>();
    public  static ArrayList<ModelRestaurantDetailImagePDF> 	model_restaurant_detail_img_pdf= new ArrayList<>();
    public static ArrayList<ModelCountry> 	model_filter_country = new ArrayList<>();
    public static ArrayList<ModelCity> 	model_filter_city = new ArrayList<>();

    /**
     * Three categories (menu, amenities, tags), each with a selected list and a global list.
     */
    public static ArrayList<ModelAllTags> model_add_filter_selected_menu_tags = new ArrayList<>();
    public static ArrayList<ModelAllTags> model_add_filter_selected_amenities_tags = new ArrayList<>();
    public static ArrayList<ModelAllTags> model_add_filter_selected_tags_tags = new ArrayList<>();
    public static ArrayList<ModelAllTags> model_add_filter_global_menu_tags = new ArrayList<>();
    public static ArrayList<ModelAllTags> model_add_filter_global_amenities_tags = new ArrayList<>();
    public static ArrayList<ModelAllTags> model_add_filter_global_tags_tags = new ArrayList<>();

    public static ArrayList<ModalAddPostImages> lst_postimg = new ArrayList<>();

    public static ArrayList<String> search_data = new ArrayList<>();
    public static ArrayList<String> search_data_boolean = new ArrayList<>();

    public static ArrayList<ModelRestaurantTabItem> model_restaurant_starters = new ArrayList<>();
    public static ArrayList<ModelRestaurantTabItem> model_restaurant_search = new ArrayList<>();

    /**
     * Static scroll view references; both stay null until assigned.
     */
    public static EndlessScrollView restaurant_search_list_scroll , restaurant_starter_list_scroll;


    public static int dialog_default_image_width = 282, dialog_default_image_height = 200;

    public static  DrawerLayout mDrawerLayout_left;
    public static com.google.firebase.auth.PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;


    /**
     * pref and editor start null; edits made through a SharedPreferences.Editor persist only after
     * apply or commit is called on it.
     */
    public static PagerSlidingTabStrip tabs;
    public static ViewPager pager;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;


    /**
     * Declared as List but backed by an ArrayList.
     */
    public static List<ModelRestaurantTabItem> checkOuts = new ArrayList<>();

    /**
     * Private so the queue is reached only through getRequestQueue, which builds it lazily.
     */
    private static RequestQueue requestQueue;

    /** The app's one request queue, so Volley's worker threads are started once and not per request. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // The method is synchronized, so two threads calling it for the first time cannot both see
        // null and build two queues.
        if (requestQueue == null) {
            // Passing the application context keeps the long-lived queue from holding a reference
            // to whichever Activity or other context made the first call.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
