/*
 * Decides whether a course on the details screen can be booked. Nothing happens before it loads,
 * and a course whose id is in indexes is refused as the user's own. Otherwise only a course with
 * available "true" and state "0" opens bookingHelper.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 课程详情页的预约：可预约的课程（available 为 "true"，state 为 "0"）弹出预约概要，自己教的课程不能预约
 */
class OrderClickListener implements View.OnClickListener {

	private final DetailsCourseActivity activity;

	OrderClickListener(DetailsCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.course == null) {
			return;
		}
		// The own-course check runs first, so even a bookable course is refused when it is the
		// user's own.
		if (activity.indexes != null && activity.indexes.contains(StringUtils.String2Int(activity.course.course_id, 0))) {
			StringUtils.showToast(activity, "不能预约自己的课程");
		} else if ("true".equals(activity.course.available) && "0".equals(activity.course.state)) {
			activity.bookingHelper.show(activity.course);
		} else {
			StringUtils.showToast(activity, "该课程现在不能预约");
		}
	}
}
