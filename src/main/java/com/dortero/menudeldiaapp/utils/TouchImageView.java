/*
 * ImageView that fits its drawable into the view, then applies a zoom matrix on top of the fit.
 * The zoom's scale is tracked in scale and kept between 1 and MAX_SCALE. Pinches and double taps
 * go through zoomBy, and drags move the zoom. Every change goes through update, which keeps the
 * image covering the view and sets the final matrix. At a zoom above 1, the view asks its parent
 * not to intercept touches, so a parent pager only swipes while the image is unzoomed.
 */
package com.dortero.menudeldiaapp.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image and zooms it with a pinch or a double tap (up to 4x); a zoomed
 * image pans with a drag and keeps the touch from the parent pager.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    /**
     * Only the user's zoom and pan; the fit-to-view scaling is rebuilt in update and applied
     * before it.
     */
    private Matrix zoom;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoom = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap when zoomed uses the factor 1/scale, which brings the scale back to
                // 1; otherwise it doubles the scale.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // When not zoomed there is nothing to pan, so the drag is left unhandled.
                if (scale <= 1f) {
                    return false;
                }
                zoom.postTranslate(-dx, -dy);
                update();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from ImageView's constructor too, before zoom exists.
        if (zoom != null) {
            zoom.reset();
            scale = 1f;
            update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view's size is zero until layout, so update waits for this call.
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Re-evaluated on every event, so the pager regains swipes once the scale returns to
            // 1.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps to between 1 and 4. At scale 3 with factor 2, newScale is 4, and the matrix is
        // scaled by 4/3 about the focus.
        float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoom.postScale(newScale / scale, newScale / scale, focusX, focusY);
        scale = newScale;
        update();
    }

    /**
     * Keeps the zoomed view area covering the view, then shows the fitted image through the zoom.
     */
    private void update() {
        Drawable drawable = getDrawable();
        // Without a laid-out view or a drawable with a size, there is nothing to fit.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        RectF area = new RectF(view);
        zoom.mapRect(area);
        // Moves the view rectangle, as the zoom maps it, back over the view. At 2x over a 100-wide
        // view, area spans 0 to 200; dragging it right by 30 gives 30 to 230, so it shifts back by
        // 30. At scale 1 this undoes any offset.
        zoom.postTranslate(area.left > 0 ? -area.left : Math.max(0, view.right - area.right),
                area.top > 0 ? -area.top : Math.max(0, view.bottom - area.bottom));

        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                view, Matrix.ScaleToFit.CENTER);
        // The fit comes first and the zoom second, so zoom and pan work in view pixels.
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }
}
