/*
 * Lets the user pick a payment channel in a centered AlertDialog and reports the pick to an
 * onClickListener as a label string. The constructor takes the label currently selected, and
 * createLayout marks the matching button with a green check drawable on its right. Taps on the
 * outer layout dismiss the dialog and taps on the content layout are consumed. A channel button
 * reports its label, marks itself and closes the dialog.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;

public class PaymentWayDialog implements View.OnClickListener {
    private Activity activity;
    private AlertDialog dialog;
    private Button dialog_alipay_but;
    private Button dialog_bank_but;
    private Button dialog_wx_but;
    private onClickListener clickListener;
    /**
     * Check mark shared by createLayout and onClick, so onClick relies on createLayout having run.
     */
    private Drawable drawable;
    /**
     * Compared with equals in createLayout, so it must be non-null by then.
     */
    private String content = null;


    public PaymentWayDialog(Activity activity, String txt) {
        this.activity = activity;
        this.content = txt;
    }

    public interface onClickListener {
        /**
         * Receives the label string of the tapped button, the same strings createLayout compares
         * content against.
         */
        void oncClick(String type);
    }

    public void setOnClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void createLayout() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_payment_way, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // Width is 95% of the width from DisplayUtil.getWidth, so 720 gives 684.
        lp.width = (int) ((DisplayUtil.getWidth(activity) * 0.95));
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);
        dialog_alipay_but = (Button) v.findViewById(R.id.dialog_alipay_but);
        dialog_wx_but = (Button) v.findViewById(R.id.dialog_wx_but);

        dialog_alipay_but.setOnClickListener(this);
        dialog_wx_but.setOnClickListener(this);

        v.findViewById(R.id.dialog_pay_way_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        v.findViewById(R.id.dialog_pay_way_content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set here
        // to the drawable's minimum size.
        drawable = activity.getResources().getDrawable(R.drawable.icon_check_green_64x64);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // A label that matches none of the branches leaves every button without the check mark.
        if (content.equals("支付宝"))
            dialog_alipay_but.setCompoundDrawables(null, null, drawable, null);
        else if (content.equals("银联") && dialog_bank_but != null)
            dialog_bank_but.setCompoundDrawables(null, null, drawable, null);
        else if (content.equals("微信"))
            dialog_wx_but.setCompoundDrawables(null, null, drawable, null);
    }


    @Override
    public void onClick(View v) {
        // Every branch is gated by the listener check: without a listener a tap neither marks the
        // button nor closes the dialog.
        if (v.getId() == R.id.dialog_alipay_but) {
            if (clickListener != null) {
                clickListener.oncClick("支付宝");
                dialog_alipay_but.setCompoundDrawables(null, null, drawable,
                        null);
                dialog.dismiss();
            }
        } else if (v.getId() == R.id.dialog_wx_but) {
            if (clickListener != null) {
                clickListener.oncClick("微信");
                dialog_wx_but.setCompoundDrawables(null, null, drawable,
                        null);
                dialog.dismiss();
            }
        }
    }
}
