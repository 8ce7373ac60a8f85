/*
 * Routes the clicks of the contact-student page to the dialer, an SMS message, the status picker
 * or closing the page.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pribeza.appointcoursesystem.R;

/**
 * 联系学员页：打电话、发短信、改报名状态（选择学员状态页，请求码 5）、返回
 */
class AppointStuClickListener implements View.OnClickListener {

	private final AppointStuActivity activity;

	AppointStuClickListener(AppointStuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout1:
		case R.id.callBtn:
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mobile)));
			break;
		case R.id.layout2:
		case R.id.smsBtn:
			activity.sendSms(activity, activity.mobile);
			break;
		case R.id.setStatus:
			Intent intent = new Intent(activity, SelectStatusActivity.class);
			// The current status goes along as sState, and the chosen one comes back to the page's
			// onActivityResult under request code 5.
			intent.putExtra("sState", activity.state);
			activity.startActivityForResult(intent, 5);
			break;
		// Any other clicked id, the back control included, closes the page.
		default:
			activity.finish();
			break;
		}
	}
}
