/*
 * Shows a confirmation before paying all remaining lesson fees, warning that no refund is possible
 * afterwards, in an AskDialog. The dialog is bound to the activity that MyApplication.msCurrent
 * held at construction. The choice goes to the INterButton set through setListener, which must be
 * set before the user taps.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

/**
 * 支付全部课时费
 * 
 */
public class FullPayDialog {
	private INterButton iNterButton;
	private Activity mActivity;

	public FullPayDialog() {
		// Captured once, so if the current activity changes later, showDialog still uses this one.
		mActivity = MyApplication.msCurrent;
	}

	public void showDialog() {
		// 支付提示框
		AskDialog askDialog = AskDialog
				.getInstance(mActivity)
				.setMsg("支付全部课时后，课时费用全部由学学看支付给机构或老师，无法再退款！")
				.setMsgColor(mActivity.getResources().getColor(R.color.color_font_gray1))
				.setOktext("支付")
				.setOktextColor(mActivity.getResources().getColor(R.color.color_green))
				.setCanceltext("取消")
				.setCanceltextColor(mActivity.getResources().getColor(R.color.color_blue1));
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				// isOk is true for the pay button and false for cancel.
				if (isOk) {
					iNterButton.PositiveButton();	//支付全部
				} else {
					iNterButton.NegativeButton();	//取消
				}
			}
		});

	}

	public void setListener(INterButton listener) {
		this.iNterButton = listener;
	}
}
