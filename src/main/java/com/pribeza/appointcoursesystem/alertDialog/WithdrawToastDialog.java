/*
 * Shows a centered notice with a message and one button. The back key and outside taps cannot
 * close it, and the button only forwards the tap to WithdrawonClickListener. createLayout builds
 * and shows the dialog and may be called once the message is set in the constructor.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;

public class WithdrawToastDialog implements View.OnClickListener {
    private Activity activity;
    private AlertDialog dialog;
    /**
     * Message shown in succeed_text exactly as passed to the constructor.
     */
    private String ContentSta;
    private WithdrawonClickListener mWithdrawonClickListener;

    public void setOnClickListener(WithdrawonClickListener withdrawonClickListener) {
        mWithdrawonClickListener = withdrawonClickListener;
    }

    public interface WithdrawonClickListener
    {
        void oncClick();
    }
    public WithdrawToastDialog(Activity activity,String ContentSta)
    {
        this.activity = activity;
        this.ContentSta=ContentSta;
    }



    public void createLayout()
    {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw_toast, null);

        //创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialog = builder.create();

        dialog.getWindow().setGravity(Gravity.CENTER);
        //返回键取消不可行
        dialog.setCanceledOnTouchOutside(false);
        // With both cancel paths turned off, the button is the only way for the user to act on the
        // dialog.
        dialog.setCancelable(false);

        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width =(int) (DisplayUtil.getWidth(activity) * 0.95);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);
        TextView succeed_text=(TextView) v.findViewById(R.id.succeed_text);
        if (StringUtils.isNotNullString(ContentSta))
        {

        }
        // The text is set whether or not the message is empty.
        succeed_text.setText(ContentSta);
        Button   succeed_but= (Button) v.findViewById(R.id.succeed_but);
        succeed_but.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing. The dialog is not dismissed in this method.
        if(mWithdrawonClickListener!=null)
        {
            mWithdrawonClickListener.oncClick();
        }
    }
}
