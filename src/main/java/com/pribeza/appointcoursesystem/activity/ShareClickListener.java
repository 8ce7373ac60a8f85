/*
 * Opens the share popup for the course shown on the details screen.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 课程详情页的分享：打开分享对话框，分享课程名和课程图片
 */
class ShareClickListener implements View.OnClickListener {

	private final DetailsCourseActivity activity;

	ShareClickListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both the course and its picture URL must already be loaded; otherwise only a toast shows
		// and no popup opens.
		if (activity.course == null || activity.picUrl == null) {
			StringUtils.showToast(activity, "无课程图片不能分享！");
			return;
		}
		// The picture URL is passed as both the first and third argument. The course name goes
		// through safeText.
		activity.popupHelper.initShareCourse(activity.picUrl, StringUtils.safeText(activity.course.course_name), activity.picUrl);
		activity.popupHelper.show();
	}
}
