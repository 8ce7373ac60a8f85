/*
 * Fills the shared AskDialog for the given activity with an icon, a message, a number and colored
 * OK and cancel labels, draws it, and routes an OK tap to isPrompt. isPrompt is empty here, so a
 * subclass overrides it to act when the user confirms.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.os.Handler;

import com.pribeza.appointcoursesystem.R;

/**提示框**/
public class PromptDialog {
	private Activity mActivity;

	public PromptDialog(Activity mActivity, Handler mHandle) {
		this.mActivity = mActivity;
	}

	/**
	 * resId is a drawable resource and okid a color resource for the OK label; Promptnum is shown
	 * as its decimal text, so 3 becomes "3".
	 */
	public void showPromptDialog(int resId, String msg, int Promptnum,
			String oktext, int okid, String canceltext, String promptid) {

		final AskDialog askDialog = AskDialog.getInstance(mActivity);
		askDialog.setHaveprompt(true);
		askDialog.setDrawable(mActivity.getResources().getDrawable(resId));
		askDialog.setMsg(msg);
		askDialog.setMsgColor(mActivity.getResources().getColor(
				R.color.color_grayness_map));

		askDialog.setPrompt(Promptnum + "");
		askDialog.setPromptColor(mActivity.getResources().getColor(
				R.color.color_greenText));

		askDialog.setOktext(oktext);
		askDialog.setOktextColor(mActivity.getResources().getColor(okid));

		askDialog.setCanceltext(canceltext);
		askDialog.setCanceltextColor(mActivity.getResources().getColor(
				R.color.blue1));

		
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {

			@Override
			public void oncClick(boolean isOk) {
				// Only OK is handled; a cancel tap does nothing beyond what AskDialog itself does.
				if (isOk) {
					isPrompt();
				}

			}
		});

	}

	protected void isPrompt() {
		
	}

}
