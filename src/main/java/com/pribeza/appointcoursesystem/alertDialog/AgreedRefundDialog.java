/*
 * Asks whether to agree to a refund through an AskDialog and forwards the answer to the
 * INterButton listener: "同意" calls PositiveButton and "取消" calls NegativeButton.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

public class AgreedRefundDialog {
	private Activity mActivity;
	private INterButton iNterButton;
	public AgreedRefundDialog(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * 显示 是否同意退款
	 */
	public void showRefundDialog(){
		// Icon, prompt and both button labels each come with a color resource, passed in that
		// order to AskDialog.
		AskDialog askDialog = new AskDialog(mActivity.getResources().getDrawable(R.drawable.icon_refund_red_64x64),"你确定同意退款吗？",
				mActivity.getResources().getColor(R.color.color_grayness_map),"同意",mActivity.getResources().getColor(R.color.color_red),
				"取消",mActivity.getResources().getColor(R.color.blue1),
				new AskDialog.onClickListener() {
					@Override
					public void oncClick(boolean is) {
						// The listener is used directly, so setListener must be called before the
						// user answers.
						if(is){
							iNterButton.PositiveButton();
						}else{
							iNterButton.NegativeButton();
						}
					}
				});
		askDialog.DrawLayout();
	}
	public void setListener(INterButton iNterButton){
		this.iNterButton = iNterButton;
	}
}
