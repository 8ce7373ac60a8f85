/*
 * Handles every click on the second registration screen. It always hides the keyboard first, then
 * uses the view id to leave, submit, open the regulations, start city picking, offer the avatar
 * source dialog, or record the gender.
 */
package com.pribeza.appointcoursesystem.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.helper.ActivityHelper;

/**
 * 注册第二个界面的点击：返回、完成（提交注册）、用户条例、选择居住地、设置头像、选择性别
 */
class SOnClickListener implements View.OnClickListener {

	private final Regist2Activity activity;

	SOnClickListener(Regist2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Runs before the switch, so the keyboard also closes for ids the switch ignores.
		activity.hideKeyboard();
		switch (v.getId()) {
		case R.id.teachApp_backBtn:
		case R.id.teachApp_frontLay:// 返回
			activity.leaveRegistration();
			break;
		case R.id.teachApp_lay:// 完成
			activity.submit();
			break;
		case R.id.user_regulations:// 用户条例
			activity.startActivity(new Intent(activity, RegulationsActivity.class));
			break;
		case R.id.regist_Button_city:// 选择居住地，在请求 100 里读回
			activity.startActivityForResult(new Intent(activity, CityActivity.class), 100);
			break;
		case R.id.regist_image:// 设置头像：拍照或从相册选择
			// Declared final so the dialog's anonymous listener can use it. Item 0 takes a photo,
			// and any other index picks from the gallery.
			final ActivityHelper imageHelper = new ActivityHelper(activity);
			new AlertDialog.Builder(activity).setTitle("设置头像")
					.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								imageHelper.takePhoto();
							} else {
								imageHelper.pickPhoto();
							}
						}
					}).show();
			break;
		case R.id.regist_Button_male:
			// Gender is kept as a string, "1" for male and "0" for female. It is set before the
			// button appearance changes.
			activity.gender = "1";
			activity.selectMale();
			break;
		case R.id.regist_Button_female:
			activity.gender = "0";
			activity.selectFemale();
			break;
		default:
			break;
		}
	}
}
