package com.basic.appbasiclibs.utils;

import android.content.Context;

/**
 * Local database helper; the app only creates it.
 */
public class Database_Helper {
    Context mContext;

    public Database_Helper(Context mContext) {
        this.mContext = mContext;
    }
}
