/*
 * Asks the user to confirm adding or removing a favorite through an AskDialog, with red or grey
 * styling, and passes the choice on to an INterButton. One instance is shared per current
 * activity: getInstance rebuilds it whenever MyApplication.msCurrent no longer equals the stored
 * context. ConfirmFavorite or CancelFavorite must run before setOnClickListener, because the
 * listener is attached to the AskDialog that those methods store.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

/**
 * 收藏提示框
 * 
 */
public class FavoriteDialog {

	/**
	 * Static, so each constructor call overwrites the context used by every FavoriteDialog;
	 * getInstance compares it with the current activity.
	 */
	private static Context tmpContext;
	private static FavoriteDialog instance;
	private INterButton mlistener;
	private AskDialog askDialog;

	public FavoriteDialog(Context context) {
		tmpContext = context;
	}

	public static FavoriteDialog getInstance() {
		// When instance is null the || short-circuits, so tmpContext, still null on the first
		// call, is never dereferenced. The same test is repeated inside the lock so two threads
		// cannot both build a new instance.
		if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
			synchronized (FavoriteDialog.class) {
				if (instance == null
						|| !tmpContext.equals(MyApplication.msCurrent)) {
					instance = new FavoriteDialog(MyApplication.msCurrent);
				}
			}
		}
		return instance;
	}

	public void ConfirmFavorite() {
		askDialog = AskDialog
				.getInstance(tmpContext)
				.setDrawable(
						tmpContext.getResources().getDrawable(
								R.drawable.icon_popwin_fav_red))
				.setMsg(tmpContext.getResources().getString(
						R.string.text_1_7v3_85))
				.setMsgColor(
						tmpContext.getResources().getColor(
								R.color.color_grayness_map))
				.setOktext(
						tmpContext.getResources().getString(
								R.string.text_1_7v3_19))
				.setOktextColor(
						tmpContext.getResources().getColor(R.color.color_red))
				.setCanceltext(tmpContext.getResources().getString(R.string.cancel))
				.setCanceltextColor(
						tmpContext.getResources().getColor(R.color.color_blue1));
		askDialog.DrawLayout();
	}

	/**
	 * Builds the grey variant. It has the same layout and cancel button as ConfirmFavorite, with a
	 * grey icon, a gray OK color and different message and OK strings.
	 */
	public void CancelFavorite() {
		askDialog = AskDialog
				.getInstance(tmpContext)
				.setDrawable(
						tmpContext.getResources().getDrawable(
								R.drawable.icon_popwin_fav_grey))
				.setMsg(tmpContext.getResources().getString(
						R.string.text_1_7v3_86))
				.setMsgColor(
						tmpContext.getResources().getColor(
								R.color.color_grayness_map))
				.setOktext(
						tmpContext.getResources().getString(
								R.string.text_1_7v3_87))
				.setOktextColor(
						tmpContext.getResources().getColor(
								R.color.color_font_gray2))
				.setCanceltext(tmpContext.getResources().getString(R.string.cancel))
				.setCanceltextColor(
						tmpContext.getResources().getColor(R.color.color_blue1));
		askDialog.DrawLayout();
	}

	public void setOnClickListener(INterButton listener) {
		this.mlistener = listener;
		// Splits AskDialog's single boolean callback: isOk true calls PositiveButton and false
		// calls NegativeButton.
		askDialog.setOnClickListener(new AskDialog.onClickListener() {

			@Override
			public void oncClick(boolean isOk) {
				if (isOk) {
					// 如果是点击确定
					mlistener.PositiveButton();
				} else {
					mlistener.NegativeButton();
				}
			}
		});
	}

}
