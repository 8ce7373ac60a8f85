/*
 * A header view made of an inflated container, whose height the caller sets, and an arrow image.
 * The arrow turns with an accumulated angle and runs a progress animation while refreshing.
 * setVisiableHeight grows the container from 0, and setImagesetRotation adds angle deltas into the
 * arrow's rotation. setState starts the progress animation and resets the angle on entering
 * STATE_REFRESHING, and clearImageAnimation stops that animation.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;

public class XListViewHeader extends LinearLayout {
	
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	/**
	 * The last state passed to setState. Repeating the same state does nothing beyond re-showing
	 * the arrow.
	 */
	private int mState = 0;
	private ImageView mArrowImageView;
	private LinearLayout mContainer;

	private final int ROTATE_ANIM_DURATION = 180;
	/**
	 * Accumulated angles up to this many degrees leave the arrow unturned, giving a dead zone
	 * before it starts to rotate.
	 */
	private int StartLocation = 100;
	/**
	 * The running total of angle0 values since the last switch to STATE_REFRESHING.
	 */
	private float angle;
	
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context,attrs);     
		initView(context);
	}



	private void initView(Context context) {
		// The zero initial height hides the header until setVisiableHeight enlarges it.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, lp);
		// Bottom gravity keeps the container's content against the lower edge as its height grows.
		setGravity(Gravity.BOTTOM);
		mArrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
		
	}

    @SuppressLint("NewApi")
	public void setImagesetRotation(float angle0){
        if(angle == 0){
            angle = angle0;
        }else{
            angle = angle + angle0;
        }
        if(angle - StartLocation > 0){
            if(angle - StartLocation>360){
                setRotationVerSion(mArrowImageView,360);
            }else{
                setRotationVerSion(mArrowImageView,angle - StartLocation);
            }

        }
	}

    private void setRotationVerSion(ImageView img,float angle) {
    	if(Build.VERSION.SDK_INT<11){
    		// 低版本系统无setRotation，用固定角度的旋转动画代替
    		RotateAnimation rotate=new RotateAnimation(angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
    		// fillAfter keeps the rotated pose after the 100 ms animation ends.
    		rotate.setDuration(100);
            rotate.setFillAfter(true);  
            img.startAnimation(rotate);
    	}else{
    		img.setRotation(angle);
    	}
	}

    public void clearImageAnimation(){
        ProgressUtil.progressMethod(mArrowImageView, false);
    }
	
	
	public void setState(int state) {
		// The arrow is re-shown even when the state is unchanged, because this check runs before
		// the early return.
		if(mArrowImageView.getVisibility() == View.GONE){
			mArrowImageView.setVisibility(View.VISIBLE);
		}
		
		if (state == mState) {
			return ;
		}
		
		if (state == STATE_REFRESHING) {				// 显示进度
            // Resetting the angle makes the next accumulation start from 0 against the 100-degree
            // dead zone.
            angle = 0;
        	ProgressUtil.progressMethod(mArrowImageView, true);
		}

		switch(state){
		case STATE_NORMAL: {
                break;
				}
			case STATE_READY: {
                break;
				}
			case STATE_REFRESHING: {
                break;
				}
			default: {
					break;
				}
		}		
		
		mState = state;
		
	}
	
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0; for example, -30 collapses the header.
		if (height < 0) height = 0;
		LayoutParams lp = (LayoutParams)mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}
	
	public int getVisiableHeight() {
		// Reports the laid-out height, which can lag behind the last setVisiableHeight call until
		// the next layout pass.
		return mContainer.getHeight();
	}

}
