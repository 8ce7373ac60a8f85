/*
 * Title-bar clicks on the location search page: the left control closes the page, the right one
 * shows the spinner and asks for the current position.
 */
package com.pribeza.appointcoursesystem.activity;

import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 搜索位置页的标题栏：左边返回，右边用当前位置
 */
class Area2ClickListener implements View.OnClickListener {

	private final Area2Activity activity;

	Area2ClickListener(Area2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.courty_frontLay_left:
			activity.finish();
			break;
		case R.id.courty_lay_right:
			// The spinner stays until Area2LocationListener gets a location or a failure.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.locateCurrent();
			break;
		default:
			break;
		}
	}
}
