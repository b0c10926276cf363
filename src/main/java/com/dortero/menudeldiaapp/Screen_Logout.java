package com.dortero.menudeldiaapp;

import android.content.Context;

import com.basic.appbasiclibs.AppClose;

/**
 * Closing the app from the drawer's Logout entry.
 */
public class Screen_Logout {

    public static void exitApplication(Context context) {
        AppClose.exitApplication(context);
    }
}
