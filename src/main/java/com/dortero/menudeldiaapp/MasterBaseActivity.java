/*
 * Base activity that prepares shared state for its subclasses. onCreate first sets the app
 * language and layout direction from WebService.user_language, then lets the superclass run,
 * creates the local storage folders, and builds the database, side menu and error helpers. It ends
 * by installing a process-wide crash handler and turning on Firebase Analytics collection.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.basic.appbasiclibs.BaseActivity;
import com.basic.appbasiclibs.utils.ExceptionHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortero.menudeldiaapp.utils.DB_Helper;
import com.dortero.menudeldiaapp.utils.Error_Helper;
import com.dortero.menudeldiaapp.utils.ExceptionHandlerApp;
import com.dortero.menudeldiaapp.utils.Side_Menu_Drawer;
import com.dortero.menudeldiaapp.utils.WebService;

import java.io.File;
import java.util.Locale;

public class MasterBaseActivity extends BaseActivity {
    /**
     * Package-private so subclasses in this package can use them; they stay null until onCreate
     * assigns them.
     */
    DB_Helper mydb;
    Error_Helper  eh;
    ExceptionHandler exception_handelr;
    FirebaseAnalytics mFirebaseAnalytics;
    private Locale myLocale = null;
    Side_Menu_Drawer sd;
    /**
     * create_dir reuses this for each folder in turn, so afterwards it holds the business image
     * folder.
     */
    File local_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so resources looked up afterwards resolve in the chosen
        // language.
        fixLocale(MasterBaseActivity.this);
        super.onCreate(savedInstanceState);
        create_dir();

        mydb = new DB_Helper(MasterBaseActivity.this, MasterBaseActivity.this);

        sd = new Side_Menu_Drawer();
        eh = new Error_Helper(MasterBaseActivity.this,MasterBaseActivity.this);

        // The default handler is process-wide, so each activity created later replaces the one set
        // here.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerApp(act));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

    }

    /**
     * mkdir makes only the last path segment, so a folder whose parent is missing is not created.
     */
    public void create_dir() {
        local_path = new File(WebService.LOCAL_URL);
        if (!local_path.exists()) {
            local_path.mkdir();
        }
        local_path = new File(WebService.LOCAL_IMAGE_URL);
        if (!local_path.exists()) {
            local_path.mkdir();
        }
        local_path = new File(WebService.LOCAL_PROFILE_IMAGE_URL);
        if (!local_path.exists()) {
            local_path.mkdir();
        }
        local_path = new File(WebService.LOCAL_BUSINESS_IMAGE_URL);
        if (!local_path.exists()) {
            local_path.mkdir();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * "iw" gives Locale("iw") with right-to-left layout; any other value gives Locale("en") with
     * left-to-right. The context must be a MasterBaseActivity, since it is cast before any check,
     * and user_language must be non-null.
     */
    public static void fixLocale(Context activity) {
        String languageCode = "";
        if(WebService.user_language.equals("iw")){
            languageCode = "iw";
            ((MasterBaseActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else{
            languageCode = "en";
            ((MasterBaseActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Locale locale = null;
        if (!languageCode.isEmpty()) {
            locale = new Locale(languageCode);
        }
        if (locale != null) {

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // setLocale exists from API 17; older releases take the locale through the public
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            Resources res = activity.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());


            if (activity instanceof MasterBaseActivity) {
               ((MasterBaseActivity) activity).myLocale = locale;
            }

        }
    }

}
