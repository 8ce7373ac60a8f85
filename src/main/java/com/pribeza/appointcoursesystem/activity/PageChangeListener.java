/*
 * Updates the details screen's pageCounter when a page is selected, turning the zero-based
 * position into one-based text. For example, position 0 of 4 images shows "1/4".
 */
package com.pribeza.appointcoursesystem.activity;

import android.support.v4.view.ViewPager;

/**
 * 课程详情页翻图片：页码显示为“第几张/共几张”
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	private final DetailsCourseActivity activity;

	PageChangeListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pageCounter.setText((position + 1) + "/" + activity.pageImages.length);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
