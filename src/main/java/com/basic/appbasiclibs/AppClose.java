package com.basic.appbasiclibs;

import android.app.Activity;
import android.content.Context;

/**
 * Closes the app by finishing every activity of the caller's task.
 */
public class AppClose {

    public static void exitApplication(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }
}
