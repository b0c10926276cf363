/*
 * Base fragment that, each time it attaches, sets the language and layout direction from
 * WebService.user_language on its host activity. It then builds its own database and error
 * helpers, installs a process-wide crash handler and enables Firebase Analytics. It keeps no
 * locale state of its own.
 */
package com.dortero.menudeldiaapp;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.basic.appbasiclibs.BaseFragment;
import com.basic.appbasiclibs.utils.ExceptionHandler;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dortero.menudeldiaapp.utils.DB_Helper;
import com.dortero.menudeldiaapp.utils.Error_Helper;
import com.dortero.menudeldiaapp.utils.ExceptionHandlerApp;
import com.dortero.menudeldiaapp.utils.WebService;

import java.util.Locale;

public class MasterBaseFragment extends BaseFragment {
    DB_Helper mydb;
    Error_Helper eh;
    ExceptionHandler exception_handelr;
    FirebaseAnalytics mFirebaseAnalytics;

    private Locale myLocale = null;
    @Override
    public void onAttach(Context context) {

        // Runs before super.onAttach and needs getActivity() to be non-null, since it sets the
        // layout direction on the activity's window.
        fixLocale(getActivity());
        super.onAttach(context);
        mydb = new DB_Helper(getContext(), getActivity());
        // Runs on every attach, right after the helper is built.
        mydb.GET_LOGIN_USER_DETAILS();
        eh = new Error_Helper(getContext(),getActivity());
        // The handler is shared by all threads, so this replaces whatever the host activity
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerApp(act));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The window comes from getActivity() but the resources come from the parameter. "iw" selects
     * right-to-left Hebrew and any other value selects left-to-right English. The myLocale field
     * is never set here.
     */
    public void fixLocale(Context activity) {
        String languageCode = "";
        if(WebService.user_language.equals("iw")){
            languageCode = "iw";
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        else{
            languageCode = "en";
            getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Locale locale = null;
        if (!languageCode.isEmpty()) {
            locale = new Locale(languageCode);
        }
        if (locale != null) {

            Locale.setDefault(locale);
            Configuration config = new Configuration();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }

            Resources res = activity.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());


        }
    }
}
