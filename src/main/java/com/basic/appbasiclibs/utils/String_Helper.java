package com.basic.appbasiclibs.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * String checks and helpers.
 */
public class String_Helper {
    Context mContext;

    public String_Helper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * True for null, empty, whitespace only, or the text "null" (what "" + null gives).
     */
    public boolean check_blank_data(String data) {
        return data == null || data.trim().isEmpty() || data.trim().equals("null");
    }

    public String get_string(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * Joins the values with "," and no spaces, e.g. [1, 2] gives "1,2"; an empty list gives "".
     */
    public String getCommaSeparatedString(ArrayList<String> list) {
        return TextUtils.join(",", list);
    }
}
