/*
 * ScrollView that passes every scroll change, with the new and old offsets, to one
 * EndlessScrollListener set by the caller.
 */
package com.dortero.menudeldiaapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change to its EndlessScrollListener.
 */
public class EndlessScrollView extends ScrollView {
    private EndlessScrollListener scrollViewListener = null;

    /**
     * The two constructors are the ones layout inflation uses.
     */
    public EndlessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(EndlessScrollListener scrollViewListener) {
        // A new listener replaces the old one; passing null stops the reports.
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Called after the ScrollView has handled the change, with this view and both
            // positions.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
