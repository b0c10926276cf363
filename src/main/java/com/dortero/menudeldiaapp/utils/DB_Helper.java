package com.dortero.menudeldiaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.dortero.menudeldiaapp.BuildConfig;
import com.dortero.menudeldiaapp.R;
import com.dortero.menudeldiaapp.Screen_Splash;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed-in user details kept in the preferences named WebService.PREFER_NAME, logout, sharing
 * and request details.
 */
public class DB_Helper {
    Context mContext;
    Activity act;

    public DB_Helper(Context mContext) {
        this.mContext = mContext;
    }

    public DB_Helper(Context mContext, Activity act) {
        this.mContext = mContext;
        this.act = act;
    }

    /**
     * Copies the stored sign-in values into the WebService.user_* fields; a missing key gives "".
     */
    public void GET_LOGIN_USER_DETAILS() {
        SharedPreferences pref = mContext.getSharedPreferences(WebService.PREFER_NAME, WebService.PRIVATE_MODE);
        WebService.user_login_email = pref.getString(WebService.P_USER_LOGIN_EMAIL, "");
        WebService.user_login_pass = pref.getString(WebService.P_USER_LOGIN_PWD, "");
        WebService.user_access_token = pref.getString(WebService.P_USER_ACCESS_TOKEN, "");
        WebService.user_token_type = pref.getString(WebService.P_USER_TOKEN_TYPE, "");
        WebService.user_expires_in = pref.getString(WebService.P_USER_EXPIRES_IN, "");
        WebService.user_refresh_token = pref.getString(WebService.P_USER_REFRESH_TOKEN, "");
        WebService.user_name = pref.getString(WebService.P_USER_NAME, "");
        WebService.user_client_id = pref.getString(WebService.P_USER_CLIENT_ID, "");
        WebService.user_issued = pref.getString(WebService.P_USER_ISSUED, "");
        WebService.user_expires = pref.getString(WebService.P_USER_EXPIRES, "");
        WebService.user_email_subscribe = pref.getString(WebService.P_USER_EMAIL_SUBSCRIBE, "");
        WebService.user_sms_subscribe = pref.getString(WebService.P_USER_SMS_SUBSCRIBE, "");
    }

    public void clearPreferences(Context context) {
        context.getSharedPreferences(WebService.PREFER_NAME, WebService.PRIVATE_MODE).edit().clear().apply();
    }

    /**
     * Forgets the signed-in user and restarts the app at the splash screen in a new task.
     */
    public void logout(Context context, Activity activity) {
        clearPreferences(context);
        GET_LOGIN_USER_DETAILS();
        Intent intent = new Intent(context, Screen_Splash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        activity.finish();
    }

    /**
     * Shares the app name and its store link through the system chooser.
     */
    public void common_text_share() {
        String app_name = mContext.getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, app_name);
        share.putExtra(Intent.EXTRA_TEXT, app_name + "\nhttps://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.str_menu_share)));
    }

    /**
     * App version, Android version and device, e.g. "App 2.2 (22), Android 15 (SDK 35), Google Pixel".
     */
    public String get_details() {
        return "App " + BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + "), Android "
                + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + "), "
                + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Headers every API request carries; a new map the caller may add to.
     */
    public Map<String, String> get_predefine_headers() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("app_token", WebService.APPTOKEN);
        headers.put("app_version", WebService.APPVERSION);
        return headers;
    }
}
