/*
 * A ViewPager that claims the gesture from its parents on touch-down and gives it back once the
 * finger has travelled more vertically than horizontally, so an enclosing vertical scroller can
 * scroll.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页轮播ViewPager：横向滑动时不让外层列表截获触摸，竖向滑动时交还给列表
 */
public class SuperiorViewPager extends ViewPager {

    private float downX, downY;

    public SuperiorViewPager(Context context) {
        super(context);
    }

    public SuperiorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Blocking parent interception from the first event lets a horizontal swipe reach
                // the pager; this needs a parent to exist.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖向移动多于横向时由外层列表滚动
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    // For example dx = 5 and dy = 12 releases the gesture; nothing here blocks the
                    // parent again before the next touch-down.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
