/*
 * A ScrollView that tells a listener which way the user scrolled, but only after the offset has
 * moved more than a minimum distance from an anchor, plus the same edge-based image slide helper
 * as BaseScrollListView. onScrollChanged keeps the anchor in oldtop across calls, setting it on
 * the first qualifying change and clearing it after each notification.
 */
package com.pribeza.appointcoursesystem.overwrite.scrolllistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pribeza.appointcoursesystem.R;

@SuppressLint("NewApi")
public class ScrollDirectionView extends ScrollView{

	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private static final int TRANSLATE_DURATION_MILLIS = 200;
    private ScrollDirectionListener mScrollDirectionListener;
    /**
     * Threshold in pixels from a dimension resource; because it is final, every constructor must
     * assign it.
     */
    private final int mMinSignificantScroll;
    /**
     * -1 means no anchor yet; the next qualifying scroll sets it from oldt.
     */
    private int oldtop = -1;
    private boolean isSignificantDelta;
    
	
	public ScrollDirectionView(Context context) {
		super(context);
		mMinSignificantScroll = getContext().getResources().getDimensionPixelOffset(R.dimen.DIMEN_8PX);
	}
	
	public ScrollDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
	    mMinSignificantScroll = getContext().getResources().getDimensionPixelOffset(R.dimen.DIMEN_8PX);
	}
	 
	public ScrollDirectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMinSignificantScroll = getContext().getResources().getDimensionPixelOffset(R.dimen.DIMEN_8PX);
	}
	
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only offsets from 0 up to the view's own height are considered; others leave the anchor
        // untouched.
        if(t < 0 || t > getHeight()){
        	return;
        }else{
        	if(oldtop == -1){
            	oldtop = oldt;
            }
            // Small steps accumulate against the anchor: with a threshold of 8 and oldt 100,
            // offsets 103 and 106 do nothing, and 109 (distance 9) reports up.
            if(Math.abs(t - oldtop) > mMinSignificantScroll){
                isSignificantDelta = true;
            }else{
            	isSignificantDelta = false;
            }
            if(mScrollDirectionListener != null && isSignificantDelta){
                // A growing offset reports onScrollUp and a shrinking one onScrollDown.
                if(oldtop < t){
                	mScrollDirectionListener.onScrollUp();
                }else if(oldtop > t){
                	mScrollDirectionListener.onScrollDown();
                }
            	// The anchor is cleared only inside this branch, so with no listener set it keeps
            	// its first value.
            	oldtop = -1;
            }
        }
    }
	
	public void setScrollDirectionListener(ScrollDirectionListener mScrollDirectionListener){
        this.mScrollDirectionListener = mScrollDirectionListener;
    }
	
	/**
	 * Same logic as BaseScrollListView.MoveAnimation: ties go to the lower index, and the offset
	 * is height plus the nearest distance, negated for the left edge.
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
			if(temp < min){
				min = temp;
				index = i;
			}
		}
        int translation;
        if (visible) {
            translation = 0;
        } else {
            translation = height + min;
        }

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
