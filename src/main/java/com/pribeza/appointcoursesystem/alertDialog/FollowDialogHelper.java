/*
 * Static helpers that ask the user to confirm following or unfollowing another user, showing that
 * user's nickname between two resource strings in an AskDialog. Confirming posts a request through
 * the HandlerUtils singleton with the matching request code and the user's id. Cancelling sends
 * nothing from here. Neither method keeps state between calls.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.xxcobj.xxcuser;

public class FollowDialogHelper {

	public static void showAddFollowDlg(Context activity, final xxcuser userInfo) {
		// A fresh AskDialog is created on each call here, while showCancelFollowDlg takes the
		// shared one from getInstance.
		AskDialog askDialog = new AskDialog(activity);
		askDialog.setDrawable(activity.getResources().getDrawable(
				R.drawable.icon_popwin_follow_green));
		// The message is prefix, space, nickname, space, suffix, with the nickname passed through
		// StringUtils.formatString first. For example, prefix "A", nickname "Tom" and suffix "B"
		// give "A Tom B".
		askDialog.setMsg(activity.getResources().getString(
				R.string.text_1_7v3_7)
				+ " "
				+ StringUtils.formatString(userInfo.getNickname())
				+ " "
				+ activity.getResources().getString(R.string.text_1_7v3_6));
		askDialog.setMsgColor(activity.getResources().getColor(
				R.color.color_greenText));
		askDialog.setOktext(activity.getResources().getString(
				R.string.text_attention));
		askDialog.setOktextColor(activity.getResources().getColor(R.color.black));
		askDialog.setCanceltext(activity.getResources().getString(
				R.string.cancel));
		askDialog.setCanceltextColor(activity.getResources().getColor(
				R.color.blue1));
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				// 如果是点击确定
				if (isOk) {

					// userInfo is final so this callback can read it after the method has
					// returned; the id goes as the second argument and 0 as the third.
					HandlerUtils.getInstance().SendMassage(HandlerUtils.Requset_Follow_User,
							userInfo.getId(), 0);

				}
			}
		});

	}

	public static void showCancelFollowDlg(Context activity, final xxcuser userInfo) {

		// Same layout as showAddFollowDlg but with a grey icon and a gray message color; here the
		// nickname is inserted exactly as getNickname returns it.
		AskDialog askDialog = AskDialog
				.getInstance(activity)
				.setDrawable(activity.getResources().getDrawable(R.drawable.icon_popwin_no_follow_grey))
				.setMsg(activity.getResources().getString(R.string.text_1_7v3_5) + " "
						+ userInfo.getNickname() + " "
						+ activity.getResources().getString(R.string.text_1_7v3_6))
				.setMsgColor(activity.getResources().getColor(R.color.color_grayness_map))
				.setOktext(activity.getResources().getString(R.string.text_1_7v3_5))
				.setOktextColor(activity.getResources().getColor(R.color.black))
				.setCanceltext(activity.getResources().getString(R.string.cancel))
				.setCanceltextColor(activity.getResources().getColor(R.color.blue1));
		askDialog.DrawLayout();
		askDialog.setOnClickListener(new AskDialog.onClickListener() {
			@Override
			public void oncClick(boolean isOk) {
				// 如果是点击确定
				if (isOk) {
					HandlerUtils.getInstance().SendMassage(HandlerUtils.Requset_Cancel_Follow,
							userInfo.getId(), 0);

				}
			}
		});

	}
}
