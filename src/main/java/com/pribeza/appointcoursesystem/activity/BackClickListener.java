/*
 * Closes DetailsCourseActivity on any click without setting a result.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

/**
 * 课程详情页的返回：关闭页面
 */
class BackClickListener implements View.OnClickListener {

	private final DetailsCourseActivity activity;

	BackClickListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
