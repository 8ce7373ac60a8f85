/*
 * Records soft-keyboard changes on the activity. setKeyboardShown gets true for
 * KEYBOARD_STATE_SHOW and false for any other state value.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.activity.base.BaseActivity;
import com.pribeza.appointcoursesystem.interfaceSelect.IOnKeyboardStateChangedListener;

/**
 * 课程编辑页（编辑、新建）的软键盘状态：弹出或收起时记到页面上（isKeyboardShown）
 */
class KeyboardStateListener implements IOnKeyboardStateChangedListener {

	private final BaseActivity activity;

	KeyboardStateListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		activity.setKeyboardShown(state == KEYBOARD_STATE_SHOW);
	}
}
