/*
 * Focus listener shared by the edit-course and new-course pages; the constructor used decides
 * which page's courseInfo gets the fee.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;
import android.widget.EditText;

import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 课程编辑页（编辑、新建）：离开收费输入框时把其中的数（元，如 "120 元" 中的 120）记为课程收费
 */
class CostFocusListener implements View.OnFocusChangeListener {

	private EditCourseActivity editActivity;
	private NewCourseActivity newActivity;

	CostFocusListener(EditCourseActivity activity) {
		this.editActivity = activity;
	}

	CostFocusListener(NewCourseActivity activity) {
		this.newActivity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// The int cast drops any fraction, so a parsed 99.5 is stored as 99.
			int fee = (int) StringUtils.String2Double(StringUtils.cutNumber(((EditText) v).getText().toString()), 0);
			// A null editActivity means the new-course constructor was used.
			if (editActivity != null) {
				editActivity.courseInfo.setFee(fee);
			} else {
				newActivity.courseInfo.setFee(fee);
			}
		}
	}
}
