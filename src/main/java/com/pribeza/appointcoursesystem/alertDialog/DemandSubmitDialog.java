/*
 * Builds and shows a confirmation dialog for submitting a demand, using SubmitDlialog with a fixed
 * icon, a message, a follow-up prompt, an orange submit button and a blue cancel button. The
 * user's choice is passed on to the INterButton given through setListener, so setListener must be
 * called before the user taps either button.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.loopj.android.http.RequestParams;

/**
 * 供需提交对话框
 * 
 */
public class DemandSubmitDialog {

	private Activity mActivity;
	/**
	 * Receives PositiveButton when the user confirms and NegativeButton when the user cancels.
	 */
	private INterButton iNterButton;
	RequestParams params = null;

	public DemandSubmitDialog(Activity activity) {
		mActivity = activity;
	}

	public void showAttentionDialog() {
		SubmitDlialog subDlialog = new SubmitDlialog(mActivity);
		subDlialog.setDrawable(mActivity.getResources().getDrawable(
				R.drawable.icon_popwin_need_orange));
		subDlialog.setMsg("确定要提交这个需求吗？");
		subDlialog.setMsgColor(mActivity.getResources().getColor(
				R.color.color_grayness_map));
		subDlialog.setPrompt("学学看的专员会在3个工作日与你联系");
		subDlialog.setPromptColor(mActivity.getResources().getColor(
				R.color.color_grayness_map));
		subDlialog.setOktext("提交");
		subDlialog.setOktextColor(mActivity.getResources().getColor(
				R.color.orange));
		subDlialog.setCanceltext("取消");
		subDlialog.setCanceltextColor(mActivity.getResources().getColor(
				R.color.blue1));
		subDlialog.DrawLayout();
		subDlialog.setOnClickListener(new SubmitDlialog.onClickListener() {

			@Override
			public void oncClick(boolean isOk) {
				// isOk is true for the button labelled by setOktext (submit) and false for the one
				// labelled by setCanceltext (cancel).
				if (isOk) {
					// 如果点击确定
					iNterButton.PositiveButton();
				} else {
					iNterButton.NegativeButton();
				}

			}
		});

	}

	protected void SubmitData() {
	}

	/**
	 * 保存供需信息至本地
	 * 
	 * @param SPname
	 * @param DemandEntity
	 * @param json
	 */
	private void setSharedPreferencesEntity(String SPname,
			String DemandEntity, String json) {
		// Writes json under the key DemandEntity in the private preferences file SPname, replacing
		// any earlier value for that key; commit writes synchronously before returning.
		SharedPreferences sp = mActivity.getSharedPreferences(SPname, mActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(DemandEntity, json);
		editor.commit();
	}

	public void setListener(INterButton listener) {
		this.iNterButton = listener;
	}
}
