/*
 * Base fragment activity that, before the superclass runs, sets the language and layout direction
 * from WebService.user_language. It then builds the database helper, the side menu drawer and the
 * error helper, installs a process-wide crash handler, and enables Firebase Analytics. It creates
 * no local folders. The chosen Locale is kept in a public field.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.basic.appbasiclibs.BaseFragmentActivity;
import com.basic.appbasiclibs.utils.ExceptionHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortero.menudeldiaapp.utils.DB_Helper;
import com.dortero.menudeldiaapp.utils.Error_Helper;
import com.dortero.menudeldiaapp.utils.ExceptionHandlerApp;
import com.dortero.menudeldiaapp.utils.Side_Menu_Drawer;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.Locale;

public class MasterBaseFragmentActivity extends BaseFragmentActivity {
    DB_Helper mydb;
    Error_Helper eh;
    /**
     * Set by fixLocale when it is given an instance of this class; null until then.
     */
    public Locale myLocale = null;

    ExceptionHandler exception_handelr;
    Side_Menu_Drawer sd;


    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so resources read afterwards use the chosen language.
        fixLocale(MasterBaseFragmentActivity.this);
        super.onCreate(savedInstanceState);

        mydb = new DB_Helper(MasterBaseFragmentActivity.this, MasterBaseFragmentActivity.this);
        sd = new Side_Menu_Drawer();
        eh = new Error_Helper(MasterBaseFragmentActivity.this, MasterBaseFragmentActivity.this);


        // Shared by all threads, so the most recently created activity's handler wins.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerApp(act));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The context must be a MasterBaseFragmentActivity because of the cast. For example,
     * user_language "iw" gives Locale("iw") with right-to-left layout, and "en" or any other value
     * gives Locale("en") with left-to-right.
     */
    public static void fixLocale(Context activity) {
        String languageCode = "";
        if(WebService.user_language.equals("iw")){
            languageCode = "iw";
            ((MasterBaseFragmentActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else{
            languageCode = "en";
            ((MasterBaseFragmentActivity)activity).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Locale locale = null;
        if (!languageCode.isEmpty()) {
            locale = new Locale(languageCode);
        }
        if (locale != null) {

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            // API 17 and later use setLocale; earlier releases assign the public locale field
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            Resources res = activity.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());


            if (activity instanceof MasterBaseFragmentActivity) {
                ((MasterBaseFragmentActivity) activity).myLocale = locale;
            }

        }
    }
}
