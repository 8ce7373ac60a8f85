/*
 * Applies the lesson length chosen in the edit course picker to the course info and the course
 * time field.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;

import java.util.List;

/**
 * 编辑课程的课时选择：选中的一项（Value 为分钟数）记为课时，显示在“课程时间”一栏
 */
class SubjectPickerListener implements IScrollingFinish {

	private final EditCourseActivity activity;
	private final List<CourseDictionBean> periods;

	SubjectPickerListener(EditCourseActivity activity, List<CourseDictionBean> periods) {
		this.activity = activity;
		this.periods = periods;
	}

	@Override
	public void finished(int location) {
		// Value must be an integer string of minutes. For example, "45" sets both period fields to
		// 45 and shows "45 分钟"; non-numeric text makes parseInt throw.
		int period = Integer.parseInt(periods.get(location).Value);
		activity.courseInfo.setLesson_period(period);
		activity.courseInfo.setLesson_period_1_5(period);
		activity.courseTimeText.setText(period + " 分钟");
	}
}
