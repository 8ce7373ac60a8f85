/*
 * Renames AskDialog's setters for older callers and adds a background color. show draws the dialog
 * through DrawLayout, then paints the window background.
 */
package com.pribeza.appointcoursesystem.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pribeza.appointcoursesystem.alertDialog.AskDialog;

/**
 * 旧页面的确认框（同 AskDialog）：图标、提示、确认和取消；点确认时回调 oncClick(true)
 */
public class ActionDialog extends AskDialog {

	/**
	 * Stays 0, which ColorDrawable draws fully transparent, unless setBackgroundColor is called.
	 */
	private int backgroundColor;

	public ActionDialog(Activity activity) {
		super(activity);
	}

	/** 对话框的底色 */
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	/** 提示和确认文字的颜色 */
	public void setTextColor(int color) {
		setMsgColor(color);
		setOktextColor(color);
	}

	public void setCancelTextColor(int color) {
		setCanceltextColor(color);
	}

	public void setCancelText(String text) {
		setCanceltext(text);
	}

	public void setIcon(Drawable icon) {
		setDrawable(icon);
	}

	public void setMessage(String message) {
		setMsg(message);
	}

	public void setConfirmText(String text) {
		setOktext(text);
	}

	public void show() {
		// The background is applied only after DrawLayout and is read only here, so
		// setBackgroundColor after show takes effect on the next show.
		DrawLayout();
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
	}

	/** 显示以后设也有效 */
	public void setOnConfirmListener(onClickListener listener) {
		setOnClickListener(listener);
	}
}
