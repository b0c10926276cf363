/*
 * Shows toasts and OK dialogs, and one progress dialog per helper instance. The helper reuses that
 * dialog across show and close calls until dismissProgressDialog drops it.
 */
package com.basic.appbasiclibs.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, message dialogs and one progress dialog per helper.
 */
public class Alert_Helper {
    Context mContext;
    /**
     * Built lazily on the first show; it is null before then and after dismissProgressDialog.
     */
    ProgressDialog progressDialog;

    public Alert_Helper(Context mContext) {
        this.mContext = mContext;
    }

    public void alert(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void Show_Alert_Dialog(String message) {
        Show_Alert_Dialog(mContext, message);
    }

    /**
     * Takes its own context so a caller can show the dialog on a different window; the null
     * listener makes OK just close the dialog.
     */
    public void Show_Alert_Dialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void Show_Custom_Progress_Dialog() {
        // Builds the dialog only once, so repeated shows reuse the same one; it cannot be
        // cancelled with the back button.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void Close_Custom_Progress_Dialog() {
        // Dismisses only a dialog that is showing, so calling this before any show, or twice, does
        // nothing.
        if (is_show_Custom_Progress_Dialog()) {
            progressDialog.dismiss();
        }
    }

    public boolean is_show_Custom_Progress_Dialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * Dismisses the dialog and drops it, for a screen that is going away.
     */
    public void dismissProgressDialog() {
        Close_Custom_Progress_Dialog();
        // Clearing the field makes the next show build a new dialog.
        progressDialog = null;
    }
}
