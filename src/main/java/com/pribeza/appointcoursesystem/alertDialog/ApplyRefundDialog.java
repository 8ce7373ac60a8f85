/*
 * Builds two AskDialog confirmations for an order's refund: one to request a refund and one to
 * withdraw a refund request. Both pass the AskDialog's yes/no result to the same INterButton
 * listener as PositiveButton or NegativeButton.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

public class ApplyRefundDialog {
	private Activity mActivity;
	private INterButton iNterButton;
	public ApplyRefundDialog(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * 申请退款
	 */
	public void showApplyDialog(){
		// Requesting a refund uses the red refund icon and a red "确定" button.
		AskDialog askDialog = new AskDialog(mActivity.getResources().getDrawable(R.drawable.icon_refund_red_64x64),"你确定要退款吗？",
				mActivity.getResources().getColor(R.color.color_grayness_map),"确定",mActivity.getResources().getColor(R.color.color_red),
				"取消",mActivity.getResources().getColor(R.color.blue1),
				new AskDialog.onClickListener() {

					@Override
					public void oncClick(boolean is) {
						if(is){
							iNterButton.PositiveButton();
						}else{
							iNterButton.NegativeButton();
						}
					}
				});
		askDialog.DrawLayout();
	}

	/**
	 * 取消退款
	 */
	public void showCancelDialog(){
		// Withdrawing a request uses the gray icon and a black "取消退款" button; the blue "取消" button
		// still maps to NegativeButton.
		AskDialog askDialog = new AskDialog(mActivity.getResources().getDrawable(R.drawable.icon_refund_gray_64x64),"取消对这个订单的退款吗？",
				mActivity.getResources().getColor(R.color.color_grayness_map),"取消退款",mActivity.getResources().getColor(R.color.black),
				"取消",mActivity.getResources().getColor(R.color.blue1),
				new AskDialog.onClickListener() {

					@Override
					public void oncClick(boolean is) {
						if(is){
							iNterButton.PositiveButton();
						}else{
							iNterButton.NegativeButton();
						}
					}
				});
		askDialog.DrawLayout();
	}

	/**
	 * One listener serves both dialogs, so callers must know which dialog they opened to read the
	 * result.
	 */
	public void setListener(INterButton iNterButton){
		this.iNterButton = iNterButton;
	}
}
