/*
 * Keeps horizontal swipes on the details screen's image pager from being taken by an outer
 * scroller. The down point is stored on the activity. On each move, a gesture farther in x than y
 * asks the parent not to intercept, and a steeper one lets it intercept again.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 课程详情页的图片：横着滑时不让外面的滚动视图拦下手势（图片照常翻页）
 */
class PagerTouchListener implements View.OnTouchListener {

	private final DetailsCourseActivity activity;

	PagerTouchListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchStartX = event.getX();
			activity.touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a move of 30 px right and 10 px down sets pageTouched true.
			activity.pageTouched = Math.abs(event.getX() - activity.touchStartX) > Math.abs(event.getY() - activity.touchStartY);
			v.getParent().requestDisallowInterceptTouchEvent(activity.pageTouched);
			break;
		}
		// Returning false leaves the event for the pager's own handling, so paging still works.
		return false;
	}
}
