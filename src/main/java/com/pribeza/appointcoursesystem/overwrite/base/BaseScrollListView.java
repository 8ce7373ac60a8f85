/*
 * A ListView that adds a helper for sliding an image view out of its parent RelativeLayout past
 * its nearest edge and back again; the list behaviour itself is inherited unchanged.
 */
package com.pribeza.appointcoursesystem.overwrite.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")
public class BaseScrollListView extends ListView{

	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private static final int TRANSLATE_DURATION_MILLIS = 200;
	
	public BaseScrollListView(Context context) {
		super(context);
	}
	
	public BaseScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
	}
	 
	public BaseScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Measures from the image's current drawn position, since getX includes any translation
	 * already applied, then either moves the image on the chosen edge's axis by height plus that
	 * edge distance, or sets that axis back to zero when visible is true.
	 */
	public void MoveAnimation(boolean visible, boolean animate, int height, RelativeLayout relayout_main, ImageView main_image){
		int scrwidth = relayout_main.getWidth();
		int scrheight = relayout_main.getHeight();
		// distances to the left, right and bottom edges; the image slides out past the nearest one
		int[] xy = new int[]{
			(int)main_image.getX(),
			(int)(scrwidth-main_image.getX()),
			scrheight-(main_image.getBottom()-main_image.getWidth()/2)
		};
		int min = 0;
		int index = 0;
		for (int i = 0; i < xy.length; i++) {
			int temp = xy[i];
			if(i == 0){
				min = temp;
			}
			// Strict less-than keeps the earlier index on ties, so left beats right and bottom;
			// for example distances 40, 40, 90 choose index 0.
			if(temp < min){
				min = temp;
				index = i;
			}
		}
        int translation;
        if (visible) {
            translation = 0;
        } else {
            // Example: an image at x 30 in a 400-wide parent gives distances 30 and 370, so with a
            // larger bottom distance min is 30 and a height of 100 moves it 130 to the left.
            translation = height + min;
        }

        // Left uses a negative X offset, right a positive X offset and bottom a positive Y offset.
        switch (index) {
			case 0:
		        if (animate) {
		            main_image.animate().setInterpolator(mInterpolator)
		                    .setDuration(TRANSLATE_DURATION_MILLIS).translationX(-translation);
		        } else {
		        	main_image.setTranslationX(-translation);
		        }
				break;

			case 1:
		        if (animate) {
		            main_image.animate().setInterpolator(mInterpolator)
		                    .setDuration(TRANSLATE_DURATION_MILLIS).translationX(translation);
		        } else {
		        	main_image.setTranslationX(translation);
		        }
				break;
				
			case 2:
		        if (animate) {
		            main_image.animate().setInterpolator(mInterpolator)
		                    .setDuration(TRANSLATE_DURATION_MILLIS).translationY(translation);
		        } else {
		        	main_image.setTranslationY(translation);
		        }
				break;

			default:
				break;
		}
        
	}

}
