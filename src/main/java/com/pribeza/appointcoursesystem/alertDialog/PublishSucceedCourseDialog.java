/*
 * Shows the shared AskDialog with a message and two button labels taken from string resources, and
 * forwards the user's choice to an INterButton listener. setListener must be called before the
 * user taps a button, because both branches call the listener.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

public class PublishSucceedCourseDialog {
	/**
	 * Taken from MyApplication.msCurrent when this object is constructed, so the dialog uses that
	 * activity even if the current one has changed by the time showDialog runs.
	 */
	private Activity mActivity = MyApplication.msCurrent;
	
	private INterButton iNterButton;

	public void showDialog() {
		// Each AskDialog setter returns the dialog, so the configuration is chained before
		// DrawLayout.
		AskDialog askDialog= AskDialog.getInstance(mActivity)
				.setMsg(mActivity.getResources().getString(R.string.text_1_7v3_114))
				.setMsgColor(mActivity.getResources().getColor(R.color.color_font_gray1))
				.setOktext(mActivity.getResources().getString(R.string.ensure))
				.setOktextColor(mActivity.getResources().getColor(R.color.color_green))
				.setCanceltext(mActivity.getResources().getString(R.string.text_1_7v3_115))
				.setCanceltextColor(mActivity.getResources().getColor(R.color.color_blue1));
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			
			@Override
			public void oncClick(boolean isOk) {
				// OK goes to PositiveButton and any other choice goes to NegativeButton.
				if(isOk){
					iNterButton.PositiveButton();
				}else{
					iNterButton.NegativeButton();
				}
			}
		});
	}
	
	public void setListener(INterButton iNterButton){
		this.iNterButton = iNterButton;
	}
}
