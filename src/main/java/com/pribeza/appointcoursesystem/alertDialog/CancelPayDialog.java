/*
 * Asks whether to cancel a payment. It configures the shared AskDialog for the current activity
 * with fixed strings and colors, shows it, and turns its true/false result into the positive or
 * negative INterButton call.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;

/**
 * 取消支付对话框
 */

public class CancelPayDialog {

    private INterButton iNterButton;
    private Activity mActivity ;//Dialog最好以Activity为Context

    public CancelPayDialog() {
        mActivity = MyApplication.msCurrent;
    }

    /**
     * The listener is attached after DrawLayout. This works because AskDialog reads it only on a
     * tap or a cancel, but setListener must have been called on this object before then.
     */
    public void showDialog() {

        AskDialog akd = AskDialog.getInstance(mActivity)
                .setMsg(mActivity.getResources().getString(R.string.text_1_7v3_112))
                .setMsgColor(mActivity.getResources().getColor(R.color.color_font_gray1))
                .setOktext(mActivity.getResources().getString(R.string.text_1_7v3_113))
                .setOktextColor(mActivity.getResources().getColor(R.color.color_green))
                .setCanceltext(mActivity.getResources().getString(R.string.text_back))
                .setCanceltextColor(mActivity.getResources().getColor(R.color.color_blue1));

        akd.DrawLayout();
        akd.setOnClickListener(new AskDialog.onClickListener() {
            @Override
            public void oncClick(boolean btn) {
                if(btn){
                    iNterButton.PositiveButton();
                }else{
                    iNterButton.NegativeButton();
                }
            }
        });
    }

    public void setListener(INterButton iNterBtn){
        this.iNterButton = iNterBtn;
    }
}
