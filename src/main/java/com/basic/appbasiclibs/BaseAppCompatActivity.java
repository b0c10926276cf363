/*
 * Base AppCompat activity that fills public fields in onCreate: this activity as context and as
 * Activity, its starting intent, and the alert, string, utility and intent helpers. Subclasses use
 * them after calling super.onCreate.
 */
package com.basic.appbasiclibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.basic.appbasiclibs.utils.Alert_Helper;
import com.basic.appbasiclibs.utils.Intent_Helper;
import com.basic.appbasiclibs.utils.String_Helper;
import com.basic.appbasiclibs.utils.Utility_Function;

/**
 * Base for AppCompat activities: holds the context, the starting intent and the common helpers.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    public Context mContext;
    public Activity act;
    public Intent intent;
    public Alert_Helper ah;
    public String_Helper sh;
    public Utility_Function uf;
    public Intent_Helper ih;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields stay null until this method runs, so a subclass must call super.onCreate
        // first.
        super.onCreate(savedInstanceState);
        mContext = this;
        act = this;
        intent = getIntent();
        ah = new Alert_Helper(mContext);
        sh = new String_Helper(mContext);
        uf = new Utility_Function(mContext);
        // The intent helper needs the activity as well as the context, because it starts the share
        // chooser from the activity.
        ih = new Intent_Helper(mContext, act);
    }
}
