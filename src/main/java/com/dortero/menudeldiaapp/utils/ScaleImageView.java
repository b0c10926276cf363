/*
 * ImageView whose measurement fills in whichever side is zero from the drawable's aspect ratio. It
 * takes both sizes straight from the measure specs and ignores the spec modes. With no drawable,
 * or with both sizes zero, nothing is scaled. When both sizes are non-zero they are used as given.
 * Any exception during this falls back to the standard ImageView measurement.
 */
package com.dortero.menudeldiaapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	try {
	    	Drawable d = getDrawable();
	    	
	    	if(d==null){
	    		// A view with no drawable takes up no space at all.
	    		setMeasuredDimension(0, 0);
	    	}else {
		        int width = MeasureSpec.getSize(widthMeasureSpec);
		        int height = MeasureSpec.getSize(heightMeasureSpec);
		        
		        if(height==0 && width==0){
		        	setMeasuredDimension(width, height);
		        }else if(height==0){
		        	// Height comes from width, for example a 300x150 drawable with width 600 and
		        	// height 0 gives 150 * 600 / 300 = 300.
		        	height = d.getIntrinsicHeight() * width / d.getIntrinsicWidth();
		        	setMeasuredDimension(width, height);
		        }else if(width==0){
		        	// Width comes from height, for example a 300x150 drawable with height 300
		        	// gives 300 * 300 / 150 = 600.
		        	width = d.getIntrinsicWidth() * height / d.getIntrinsicHeight();
		        	setMeasuredDimension(width, height);
		        }else{
		        	// With both sides given, the drawable's ratio is not enforced.
		        	setMeasuredDimension(width, height);
		        }
			}
    	
    	} catch (Exception e) {
    		// An exception here, such as an ArithmeticException from a drawable whose intrinsic
    		// width or height is 0, drops back to the default measurement.
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}

    }
}
