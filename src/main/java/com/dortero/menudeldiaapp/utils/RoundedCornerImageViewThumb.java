/*
 * ImageView that clips its drawing to a rectangle with rounded corners, using a default corner
 * radius of 10. The clip path is built in setRounded and rebuilt in onSizeChanged whenever the
 * view's size really changes. onDraw applies the clip before the normal image drawing. Because the
 * constructors call setRounded before the view has a size, the first path is zero-sized. The real
 * path only appears after the first size change.
 */
package com.dortero.menudeldiaapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class RoundedCornerImageViewThumb extends ImageView
{
    private Path roundedPath;
    private int rounded;

    public RoundedCornerImageViewThumb(Context context)
    {
        super(context);
        init();
    }

    public RoundedCornerImageViewThumb(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public RoundedCornerImageViewThumb(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // software layer so clipPath works
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Default corner radius of 10 pixels, used for both the x and y radii of each corner.
        setRounded(10);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The path is rebuilt only when a dimension actually differs, and it keeps the current
        // radius.
        if (w != oldw || h != oldh)
        {
            roundedPath = new Path();
            roundedPath.addRoundRect(new RectF(0, 0, w, h), rounded, rounded, Path.Direction.CW);
        }
    }

    public int getRounded()
    {
        return rounded;
    }

    public void setRounded(int rounded)
    {
        this.rounded = rounded;
        roundedPath = new Path();
        // The path uses the view's current size; during construction that size is 0x0, so
        // onSizeChanged must run before the clip covers the view.
        roundedPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rounded, rounded, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Clipping before super.onDraw keeps the drawable inside the rounded rectangle; anything
        // outside the path is not painted.
        canvas.clipPath(roundedPath);
        super.onDraw(canvas);
    }
}
