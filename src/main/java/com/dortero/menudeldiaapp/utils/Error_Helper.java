/*
 * Posts error reports as a form POST through the Volley request queue that WebService provides.
 * The reply and any error are only logged. getAndroidVersion builds the device text the reports
 * carry.
 */
package com.dortero.menudeldiaapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends error reports to WebService.DEBUG_REPORT.
 */
public class Error_Helper {
    Context mContext;

    public Error_Helper(Context mContext, Activity act) {
        this.mContext = mContext;
    }

    /**
     * Posts screen_name, error and device_detail as a form; the answer is only logged.
     */
    public void add_error_report(final String screen_name, final String error, final String device_detail) {
        // The listeners only log, so callers get no answer and a failed report is not retried.
        StringRequest request = new StringRequest(Request.Method.POST, WebService.DEBUG_REPORT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("debugReport", "" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("debugReport", "" + volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Prefixing with "" turns a null argument into the text "null", so Volley never
                // gets a null value.
                params.put("screen_name", "" + screen_name);
                params.put("error", "" + error);
                params.put("device_detail", "" + device_detail);
                return params;
            }
        };
        // Turns off response caching, so each report is sent to the server.
        request.setShouldCache(false);
        WebService.getRequestQueue(mContext).add(request);
    }

    /**
     * e.g. "Android 15 (SDK 35)".
     */
    public String getAndroidVersion() {
        // Uses the release name and SDK level, for example "Android 15 (SDK 35)".
        return "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")";
    }
}
