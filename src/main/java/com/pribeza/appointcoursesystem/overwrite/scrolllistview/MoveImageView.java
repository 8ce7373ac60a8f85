/*
 * An image view the user can drag inside a fixed rectangle, reporting a tap without movement
 * through its own listener. A down event records the raw pointer position, each move shifts the
 * layout bounds by the change since the last event, clamped to the setMoveLayoutScope rectangle,
 * and an up event fires the listener only if no move occurred.
 */
package com.pribeza.appointcoursesystem.overwrite.scrolllistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MoveImageView extends ImageView{

	public MoveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MoveImageView(Context context) {
		this(context,null);
	}
	
	private onClickListener listener;
	public void setOnClickListener(onClickListener listener){
		this.listener = listener;
	}
	
	
	private int lastX,lastY;
	private int initleft,initright,inittop,initbottom;
	static final int NONE = 0;
	static final int DRAG = 1;
	private int mode = NONE;
	/**
	 * Only the width and height are kept, so the scope always starts at 0,0 in the parent; l 10, t
	 * 20, r 310, b 520 allows 0..300 by 0..500.
	 */
	public void setMoveLayoutScope(int l, int t, int r, int b) {
		this.initleft = 0;
		this.inittop = 0;
		this.initright = r-l;
		this.initbottom = b-t;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {	
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			 lastX = (int) event.getRawX();
	         lastY = (int) event.getRawY();
	         mode = NONE;
	         break;
	         
		case MotionEvent.ACTION_MOVE:
		{
			int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;
            // Any non-zero step, even one pixel, marks a drag and suppresses the tap.
            if(dx != 0 || dy != 0){
            	mode = DRAG;
            }
            
   			int left = getLeft() + dx;
            int top = getTop() + dy;
            int right = getRight() + dx;
            int bottom = getBottom() + dy;
            
            if (left < initleft) {
               left = initleft;
               right = left + getWidth();
            }
            // Each clamp keeps the view's size; if the view is wider than the scope, the right
            // clamp runs last and wins.
            if (right > initright) {
               right = initright;
               left = right - getWidth();
            }
            if (top < inittop) {
               top = inittop;
               bottom = top + getHeight();
            }
            if (bottom > initbottom) {
               bottom = initbottom;
               top = bottom - getHeight();
            }

            layout(left, top, right, bottom);

            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            break;
        }
		case MotionEvent.ACTION_UP:
			if(mode == NONE && listener != null){
				// The listener receives the root view, not this view.
				listener.onClick(getRootView());
			}
			mode = NONE;
            break;    
            
		default:
			break;
		}
        
		// Consuming every event, including the down, keeps move and up events coming;
		// super.onTouchEvent is never called, so standard View click handling does not run.
		return true;
	}
	

	public interface onClickListener{
        public void onClick(View v);
    }
}
