/*
 * Applies the style chosen in the edit course picker to the course info and shows its label.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.entity.CourseDictionBean;
import com.pribeza.appointcoursesystem.interfaceSelect.IScrollingFinish;

/**
 * 编辑课程的课程类型选择：选中的一项（Name 为类型号）记为 style，显示它的 Value
 */
class StylePickerListener implements IScrollingFinish {

	private final EditCourseActivity activity;

	StylePickerListener(EditCourseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finished(int location) {
		CourseDictionBean style = activity.styleList.get(location);
		// Name must be an integer string, so "2" sets style 2; anything else makes parseInt throw
		// NumberFormatException.
		activity.courseInfo.setStyle(Integer.parseInt(style.Name));
		activity.stuNumText.setText(style.Value);
	}
}
