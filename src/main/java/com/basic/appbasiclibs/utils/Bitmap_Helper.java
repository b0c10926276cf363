package com.basic.appbasiclibs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Bitmap and drawable helpers.
 */
public class Bitmap_Helper {
    Context mContext;

    public Bitmap_Helper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Draws the drawable resource into a bitmap of its own size (at least 1x1).
     */
    public Bitmap bitmap_from_drawable(int id) {
        Drawable drawable = ContextCompat.getDrawable(mContext, id);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The bitmap as a drawable painted in the one colour, keeping only its shape.
     */
    public Drawable getTintedDrawableNoColor(Activity act, Bitmap bitmap, int color) {
        BitmapDrawable drawable = new BitmapDrawable(act.getResources(), bitmap);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
