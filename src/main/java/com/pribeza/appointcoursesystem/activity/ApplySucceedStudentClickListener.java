/*
 * One listener shared by the three student rows on the booking-success page; it highlights the
 * tapped row and records its number in the activity's state.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 预约成功页点选学员（第 1、2、3 行）：记下选的是第几个（state），选中的那行高亮
 */
class ApplySucceedStudentClickListener implements View.OnClickListener {

	private static final int[] ROWS = {R.id.applySuceed_student1, R.id.applySuceed_student2, R.id.applySuceed_student3};

	private final ApplySucceedActivity activity;

	ApplySucceedStudentClickListener(ApplySucceedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every row is repainted on each click, which clears the old highlight; tapping the second
		// row sets state to 2, and a view outside the three rows clears all highlights and leaves
		// state as it was.
		for (int i = 0; i < ROWS.length; i++) {
			View row = activity.findViewById(ROWS[i]);
			row.setBackgroundResource(row == v ? R.color.color_gray_select : R.color.transparent);
			if (row == v) {
				activity.state = i + 1;
			}
		}
	}
}
