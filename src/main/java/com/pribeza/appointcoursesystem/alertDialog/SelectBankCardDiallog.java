/*
 * Asks, through an AskDialog, whether to unbind the bank card ending in the given digits. Only a
 * confirmation is forwarded to the IAffirmButton set by setListener.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;

public class SelectBankCardDiallog {

    private Activity mActivity;
    private IAffirmButton affirmButton;

    public SelectBankCardDiallog(Activity activity) {
        mActivity = activity;
    }

    public void setListener(IAffirmButton buttonListener) {
        this.affirmButton = buttonListener;
    }

    /**
     * mantissa is inserted into the question as given, so 1234 asks about the card ending in 1234.
     * The confirm text is green and the cancel text is red.
     */
    public void initDialogshow(String mantissa) {
        AskDialog askDialog = new AskDialog(mActivity.getResources().getDrawable(R.drawable.icon_card_green_64x64),
                "是否解绑(尾数" + mantissa + ")银行卡？", mActivity.getResources().getColor(R.color.black), "确定",
                mActivity.getResources().getColor(R.color.color_green), "取消",
                mActivity.getResources().getColor(R.color.color_red), new AskDialog.onClickListener() {
            @Override
            public void oncClick(boolean isOk) {
                // Declining does nothing, so affirmButton is needed only once the user confirms.
                // It must be set before then.
                if (isOk) {
                    affirmButton.PositiveButton();
                }
            }
        });
        askDialog.DrawLayout();
    }
}
