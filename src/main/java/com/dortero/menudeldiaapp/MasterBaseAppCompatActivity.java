/*
 * Base AppCompat activity that sets shared state up for its subclasses. onCreate sets the language
 * and layout direction from WebService.user_language before the superclass runs, then builds the
 * database and error helpers, installs a process-wide crash handler, and enables Firebase
 * Analytics. Unlike the plain activity base, it builds the side menu drawer and creates the local
 * storage folders last.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.basic.appbasiclibs.BaseAppCompatActivity;
import com.basic.appbasiclibs.utils.ExceptionHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortero.menudeldiaapp.utils.DB_Helper;
import com.dortero.menudeldiaapp.utils.Error_Helper;
import com.dortero.menudeldiaapp.utils.ExceptionHandlerApp;
import com.dortero.menudeldiaapp.utils.Side_Menu_Drawer;
import com.dortero.menudeldiaapp.utils.WebService;

import java.io.File;
import java.util.Locale;

public class MasterBaseAppCompatActivity extends BaseAppCompatActivity {
    /**
     * Package-private helpers for subclasses in this package, null until onCreate assigns them.
     */
    DB_Helper mydb;
    Error_Helper eh;
    private Locale myLocale = null;
    ExceptionHandler exception_handelr;
    Side_Menu_Drawer sd;
    File local_path;


    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so resources read afterwards already use the chosen
        // language.
        fixLocale(MasterBaseAppCompatActivity.this);
        super.onCreate(savedInstanceState);
        mydb = new DB_Helper(MasterBaseAppCompatActivity.this, MasterBaseAppCompatActivity.this);
        eh = new Error_Helper(MasterBaseAppCompatActivity.this,MasterBaseAppCompatActivity.this);


        // Replaces any handler set by an earlier activity, since the default handler is shared by
        // all threads.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerApp(act));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        sd = new Side_Menu_Drawer();
        create_dir();

    }

    /**
     * Each folder is checked and created separately, and mkdir creates only the final path
     * segment, so a folder whose parent is missing is not created.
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
     * The context must be a MasterBaseAppCompatActivity because it is cast first. For example,
     * user_language "iw" yields Hebrew with right-to-left layout, and "es" falls to English with
     * left-to-right.
     */
    public static void fixLocale(Context activity) {
        String languageCode = "";
        if(WebService.user_language.equals("iw")){
            languageCode = "iw";
            ((MasterBaseAppCompatActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else{
            languageCode = "en";
            ((MasterBaseAppCompatActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Locale locale = null;
        if (!languageCode.isEmpty()) {
            locale = new Locale(languageCode);
        }
        if (locale != null) {

            // Updates both the JVM default and this context's Resources, so formatting and
            // resource lookups agree.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            Resources res = activity.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());


            if (activity instanceof MasterBaseAppCompatActivity) {
                ((MasterBaseAppCompatActivity) activity).myLocale = locale;
            }

        }
    }

}
