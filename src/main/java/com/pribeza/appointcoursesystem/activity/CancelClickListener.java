/*
 * Negative-button handler of a settings-page dialog; it only dismisses the dialog.
 */
package com.pribeza.appointcoursesystem.activity;

import android.content.DialogInterface;

/**
 * 提示框的取消：关掉提示框
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	CancelClickListener(SetActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
