/*
 * Hides the soft keyboard whenever the scroll area of either course edit screen is touched.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.pribeza.appointcoursesystem.activity.base.BaseActivity;

/**
 * 课程编辑页（编辑、新建）的滚动区：一碰就收起软键盘，滚动照常
 */
class ScrollTouchListener implements View.OnTouchListener {

	private final BaseActivity activity;
	private final ScrollView scrollView;

	ScrollTouchListener(BaseActivity activity, ScrollView scrollView) {
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideSoftInput(scrollView);
		// Returning false leaves the touch unconsumed, so the ScrollView still receives it and
		// scrolls normally.
		return false;
	}
}
