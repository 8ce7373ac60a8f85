/*
 * Defers showing or hiding the filter screen's save button until the next pre-draw pass, when its
 * size is known. The listener unregisters itself first so it runs once, then forces
 * updateScrollState with the stored flags.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.ViewTreeObserver;

/**
 * 筛选课程页：保存按钮量好尺寸后（绘制前）再收起或放出它，只做一次
 */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final FiltrateCourseActivity activity;
	private final boolean toShown;
	private final boolean animate;

	PreDrawListener(FiltrateCourseActivity activity, boolean toShown, boolean animate) {
		this.activity = activity;
		this.toShown = toShown;
		this.animate = animate;
	}

	@Override
	public boolean onPreDraw() {
		ViewTreeObserver vto = activity.saveButton.getViewTreeObserver();
		// removeOnPreDrawListener throws on an observer that is no longer alive, hence the check.
		if (vto.isAlive()) {
			vto.removeOnPreDrawListener(this);
		}
		// 状态已经记下，要强制刷新才会动
		activity.updateScrollState(toShown, animate, true);
		// Returning true lets the current frame draw.
		return true;
	}
}
