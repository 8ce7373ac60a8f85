/*
 * Turns scroll direction into the filter screen's scroll state. Only the first flag differs: false
 * when scrolling up, true when scrolling down. The other two are always true and false.
 */
package com.pribeza.appointcoursesystem.activity;

/**
 * 筛选课程页：内容往上滚时收起保存按钮，往下滚时放出来
 */
class ScrollDirectionListener implements com.pribeza.appointcoursesystem.overwrite.scrolllistview.ScrollDirectionListener {

	private final FiltrateCourseActivity activity;

	ScrollDirectionListener(FiltrateCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {
		activity.updateScrollState(false, true, false);
	}

	@Override
	public void onScrollDown() {
		activity.updateScrollState(true, true, false);
	}
}
