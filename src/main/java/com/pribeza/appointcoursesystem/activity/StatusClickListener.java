/*
 * Handles clicks on the student status screen. Row clicks mark one of five statuses and keep the
 * screen open. Any other click finishes the screen, and only the save views attach a result first.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.helper.SelectStatusHelper;

/**
 * 选择学员状态页：点一行选中那个状态；保存时把选中的状态（"type"）以结果码 10 带回；返回时关掉
 */
class StatusClickListener implements View.OnClickListener {

	/**
	 * The five status rows in order. A row's position in this array is the status index passed to
	 * the helper.
	 */
	private static final int[] ROWS = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5};

	private final SelectStatusActivity activity;

	StatusClickListener(SelectStatusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		for (int i = 0; i < ROWS.length; i++) {
			if (id == ROWS[i]) {
				// The index doubles as the status value, so layout_3 gives 2. Returning here keeps
				// the screen open.
				SelectStatusHelper.showStatus(10, activity.btn1, activity.btn2, activity.btn3, activity.btn4, activity.btn5, i);
				return;
			}
		}
		if (id == R.id.teachApp_lay || id == R.id.teachApp_doBtn) {
			// Each selected button overwrites the result, so the last selected one wins. With none
			// selected, no result is set.
			for (int i = 0; i < activity.statusButtons.length; i++) {
				if (activity.statusButtons[i].isSelected()) {
					activity.setResult(10, new Intent().putExtra("type", String.valueOf(i)));
				}
			}
		}
		// Reached for save and for every other id, such as back, so those close without a result.
		activity.finish();
	}
}
