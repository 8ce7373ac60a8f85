/*
 * Applies the picked lesson period on the new-course screen. The chosen entry's Value is parsed as
 * minutes, stored via setLesson_period_1_5 and shown in courseTimeText, so a Value of "45" shows
 * "45 分钟". location must index periods, and Value must be an integer string or parseInt throws.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;

import java.util.List;

/**
 * 新建课程的课时选择：选中的一项（Value 为分钟数）记为课时，显示在“课程时间”一栏
 */
class PeriodSelectedListener implements IScrollingFinish {

	private final NewCourseActivity activity;
	private final List<CourseDictionBean> periods;

	PeriodSelectedListener(NewCourseActivity activity, List<CourseDictionBean> periods) {
		this.activity = activity;
		this.periods = periods;
	}

	@Override
	public void finished(int location) {
		int period = Integer.parseInt(periods.get(location).Value);
		activity.courseInfo.setLesson_period_1_5(period);
		activity.courseTimeText.setText(period + " 分钟");
	}
}
