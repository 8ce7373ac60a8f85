/*
 * On each ACTION_DOWN that reaches onInterceptTouchEvent, it tells the parent ScrollView from
 * setParentScrollView whether it may intercept, using the opposite of scroollAble. The list's own
 * interception logic still runs afterwards.
 */
package com.pribeza.appointcoursesystem.overwrite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 嵌在ScrollView中的ListView：setScroollAble(false)时按下即不让父ScrollView截获触摸，
 * 手势交给列表（以便列表的滚动监听加载下一页）；true时父ScrollView照常滚动
 */
public class MyListView extends ListView {

    private ScrollView parentScrollView;
    /**
     * Defaults to true, so until the setter is called the parent intercepts as usual.
     */
    private boolean scroollAble = true;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    public void setScroollAble(boolean scroollAble) {
        this.scroollAble = scroollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            parentScrollView.requestDisallowInterceptTouchEvent(!scroollAble);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
