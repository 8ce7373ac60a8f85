/*
 * Lets the settings screen's push switch toggle push through the shared push manager.
 */
package com.pribeza.appointcoursesystem.activity;

import com.pribeza.appointcoursesystem.overwrite.SlideSwitch;
import com.pribeza.appointcoursesystem.umengpush.UMengPushManager;

/**
 * 设置页的推送开关：切换推送的开启和关闭
 */
class SetSwitchListener implements SlideSwitch.OnSwitchChangedListener {

	private final SetActivity activity;

	SetSwitchListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitchChanged(SlideSwitch obj, int status) {
		// The reported status is ignored, so switchPush is called the same way whichever position
		// the switch moved to.
		UMengPushManager.getInstance().switchPush(activity);
	}
}
