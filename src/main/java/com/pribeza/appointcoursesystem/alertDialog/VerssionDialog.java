/*
 * Shows a centered dialog with a message, a confirm button and an optional cancel button, and
 * reports the choice to OnClickButton as a boolean. Each call to createLayout builds and shows a
 * new AlertDialog and replaces the stored reference. setOnClickButton must be called before any
 * button is tapped.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;

public class VerssionDialog  implements View.OnClickListener{
    private TextView verssion_submit;
    private TextView verssion_cancel;
    private TextView verssion_conent;
    private android.app.AlertDialog dialog;
    private Context mContext;
    private OnClickButton onClickButton;

    public void setOnClickButton(OnClickButton onClickButton) {
        this.onClickButton = onClickButton;
    }

    public interface OnClickButton{
        /**
         * Receives true from the submit button and false from the cancel button.
         */
        void onClickButton(boolean isCont);
    }
    public VerssionDialog(Context mContext)
    {
        this.mContext=mContext;
    }

    public void createLayout(String conente,boolean isShow)
    {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_verssion, null);
        //创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Outside taps and the back key also close the dialog, and those paths do not call
        // onClickButton.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 95% of the display width; setting the gravity keeps the dialog centered
        // horizontally.
        lp.width =(int) (DisplayUtil.getWidth(mContext) * 0.95);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);
        verssion_conent= (TextView) v.findViewById(R.id.verssion_conent);
        verssion_submit= (TextView) v.findViewById(R.id.verssion_submit);
        verssion_cancel= (TextView) v.findViewById(R.id.verssion_cancel);
        verssion_submit.setOnClickListener(this);
        verssion_cancel.setOnClickListener(this);
        verssion_conent.setText(conente);
        // When isShow is false, the cancel button is removed from the layout and submit, reporting
        // true, is the only button left.
        if(isShow)
        {
            verssion_cancel.setVisibility(View.VISIBLE);
        }else {
            verssion_cancel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.verssion_submit:
                // The callback runs before the dialog is dismissed, in both cases.
                onClickButton.onClickButton(true);
                dialog.dismiss();
                break;
            case R.id.verssion_cancel:
                onClickButton.onClickButton(false);
                dialog.dismiss();
                break;
        }
    }
}
