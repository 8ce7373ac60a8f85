/*
 * Switches the registration password field between masked and plain text.
 */
package com.pribeza.appointcoursesystem.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.utils.ToolsUtils;

/**
 * 注册第二个界面的密码开关：开时隐藏密码，关时显示密码
 */
class SlideSwitchListener implements SlideSwitch.OnSwitchChangedListener {

	private final Regist2Activity activity;

	SlideSwitchListener(Regist2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(SlideSwitch obj, int status) {
		// SWITCH_ON masks the characters; any other status shows them as typed.
		if (status == SlideSwitch.SWITCH_ON) {
			activity.pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			activity.pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Runs after either branch, so the cursor is adjusted whichever way the switch went.
		ToolsUtils.setEditTextCursor(activity.pwdInput);
	}
}
