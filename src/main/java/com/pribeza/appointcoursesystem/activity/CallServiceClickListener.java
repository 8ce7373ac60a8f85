/*
 * Positive-button handler of a settings-page dialog: it opens the dialer with the service number
 * filled in and leaves placing the call to the user.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 提示框的确定：打开拨号界面拨客服电话（同“我”页的客服电话）
 */
class CallServiceClickListener implements DialogInterface.OnClickListener {

	private final SetActivity activity;

	CallServiceClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
	}
}
