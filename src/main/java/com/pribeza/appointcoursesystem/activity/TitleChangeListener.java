/*
 * Fades the details screen's header title in and out as the page scrolls. It tracks the title's
 * state so each change runs only once per direction.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.overwrite.scrollzoom.PullToZoomScrollViewEx;

/**
 * 课程详情页滚动：头部滚出一半时标题淡入，滚回时淡出（各只做一次）
 */
class TitleChangeListener implements PullToZoomScrollViewEx.IChangeTitleLayout {

	private final DetailsCourseActivity activity;
	/**
	 * Starts false, matching the title being hidden when the page opens at the top.
	 */
	private boolean titleShown = false;

	TitleChangeListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void visiblesHead() {
		// Repeated callbacks while the title is already shown do nothing.
		if (!titleShown) {
			titleShown = true;
			activity.showHeaderTitle();
		}
	}

	@Override
	public void InvisiblesHead() {
		if (titleShown) {
			titleShown = false;
			activity.hideHeaderTitle(1000);
		}
	}

	/**
	 * StratLoad is left empty.
	 */
	@Override
	public void StratLoad() {
	}
}
