/*
 * Shows a centered AlertDialog with a custom success layout, optionally replaces its image and
 * text, and calls an IAffirmButton listener when its button is pressed. createLayout builds and
 * shows the dialog, and setListener must be called before that button is tapped.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;

/**
 * 支付成功界面
 */
public class PaymentSucceedDialog implements View.OnClickListener {
    private Activity activity;
    private AlertDialog dialog;
    private Button succeed_but;
    private IAffirmButton affirmButton;

    public PaymentSucceedDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is shown before setContentView, and its width is set to 95% of
     * DisplayUtil.getWidth, so 1080 gives 1026. An img of 0 keeps the layout's own image, and a
     * txt rejected by isNotNullString keeps the layout's text.
     */
    public void createLayout(int img, String txt) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_payment_succeed, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Both a tap outside the dialog and the back key close it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);// 外部点击是否屏蔽
        dialog.setCancelable(true);// back键
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        lp.width = (int) ((DisplayUtil.getWidth(activity) * 0.95));
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);
        succeed_but = (Button) v.findViewById(R.id.succeed_but);
        succeed_but.setOnClickListener(this);
        if (img != 0) {
            ImageView succeed_img = (ImageView) v.findViewById(R.id.succeed_img);
            succeed_img.setBackgroundResource(img);
        }
        if (StringUtils.isNotNullString(txt)) {
            TextView succeed_txt = (TextView) v.findViewById(R.id.succeed_txt);
            succeed_txt.setText(txt);
        }

    }


    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so the listener can open another dialog.
        if (v == succeed_but) {
            dialog.dismiss();
            affirmButton.PositiveButton();
        }
    }

    public void setListener(IAffirmButton affirmButton) {
        this.affirmButton = affirmButton;
    }
}
