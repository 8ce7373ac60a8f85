/*
 * Pages over the details screen's prebuilt pageImages views. The page count is the array length,
 * and instantiateItem adds the stored view and returns that same view as the page key, so
 * isViewFromObject is an identity check and destroyItem removes that view.
 */
package com.pribeza.appointcoursesystem.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 课程详情页的课程图片（页面的 pageImages）
 */
class ImagePagerAdapter extends PagerAdapter {

	private final DetailsCourseActivity activity;

	ImagePagerAdapter(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so a page must be removed by destroyItem before the
		// pager adds it again.
		container.addView(activity.pageImages[position]);
		return activity.pageImages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
