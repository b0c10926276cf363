/*
 * Launch screen that forces light mode, applies the app language and then routes to
 * Screen_Country_List from onStart. When WebService.excute_service is true, the hand-off happens
 * only if sh.check_blank_data(WebService.user_name) is true, and then after a 1000 ms delay.
 * Otherwise it happens at once. mContext and act are assigned in onCreate, before onStart uses
 * them.
 */
package com.dortero.menudeldiaapp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import com.dortero.menudeldiaapp.utils.WebService;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Screen_Splash extends MasterBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Night mode is fixed before super.onCreate, so the activity is created with the light
        // theme already chosen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        mContext= this;
        act= this;
        // The locale is applied before setContentView so the layout's strings resolve in the
        // chosen language.
        set_language();
        setContentView(R.layout.screen_splash);
    }

    @Override
    public void onStart() {
        super.onStart();
        try{
            if(WebService.excute_service)
            {
                mydb.GET_LOGIN_USER_DETAILS();
                if (sh.check_blank_data(WebService.user_name)) {
                    // The task runs once, 1000 ms later, on the Timer's own thread rather than the
                    // UI thread; timer.cancel afterwards ends that thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mydb.GET_LOGIN_USER_DETAILS();
                            intent = new Intent(mContext, Screen_Country_List.class);
                            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Screen_Country_List by
                            // closing the activities above it, and finish then removes the splash
                            // from the stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                            finish();
                            timer.cancel();
                        }
                    }, 1000L);
                }
            }else {
                mydb.GET_LOGIN_USER_DETAILS();
                intent = new Intent(mContext, Screen_Country_List.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }catch (Exception ignored){}
    }
    public void set_language()
    {
        // Only "iw" gives a non-English locale; every other value of WebService.user_language
        // falls back to "en".
        if (WebService.user_language.equals("iw")) {
            Configuration config = new Configuration();
            Locale locale = new Locale("iw");
            Locale.setDefault(locale);
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        } else {
            Configuration config = new Configuration();
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            config.locale = locale;
            getResources().updateConfiguration(config, null);
        }
    }
}
