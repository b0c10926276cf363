/*
 * Base fragment-hosting activity that fills public fields in onCreate: this activity as context
 * and as Activity, its starting intent, and the alert, string and utility helpers.
 */
package com.basic.appbasiclibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.basic.appbasiclibs.utils.Alert_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;

/**
 * Base for fragment-hosting activities: holds the context, the starting intent and the common
 * helpers.
 */
public class BaseFragmentActivity extends FragmentActivity {
    public Context mContext;
    public Activity act;
    public Intent intent;
    public Alert_Helper ah;
    public String_Helper sh;
    public Utility_Function uf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subclasses must call super.onCreate before using these fields; until then they are null.
        super.onCreate(savedInstanceState);
        mContext = this;
        act = this;
        intent = getIntent();
        ah = new Alert_Helper(mContext);
        sh = new String_Helper(mContext);
        uf = new Utility_Function(mContext);
    }
}
