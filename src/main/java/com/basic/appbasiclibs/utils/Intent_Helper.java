/*
 * Wraps a context and an activity to share plain text through the system chooser, and to check
 * whether a package is installed.
 */
package com.basic.appbasiclibs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Share and installed-app helpers.
 */
public class Intent_Helper {
    Context mContext;
    Activity act;

    public Intent_Helper(Context mContext, Activity act) {
        this.mContext = mContext;
        this.act = act;
    }

    /**
     * Shares the text with the subject through the system chooser, titled with the text.
     */
    public void ShareText_SpecificApp(String text, String subject) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Started from the activity, not from the stored context; the chooser title is the shared
        // text itself.
        act.startActivity(Intent.createChooser(share, text));
    }

    public boolean appInstalledOrNot(String packageName) {
        try {
            // The package manager throws NameNotFoundException for a package that is not
            // installed, and the catch below turns that into false.
            mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
