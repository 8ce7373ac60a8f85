/*
 * Shows a message with affirm and cancel buttons on top of BaseDialog, reused as one cached
 * instance built on the application's current context. The overridden hooks supply the layout, the
 * slide-from-top effect and the button handlers. Callers fill the three texts with setTextContent
 * and receive the user's choice through an optional CustomDialog.onClickListener.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

public class SaveHintDialog extends BaseDialog {
    private View view;

    private static SaveHintDialog instance;

    private TextView save_hint_msg;
    private TextView save_hint_cancel;
    private TextView save_hint_affirm;
    private CustomDialog.onClickListener listener;

    public SaveHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Synchronized on the class, so two threads cannot each build an instance. A new dialog is
     * made when none exists or when isContextChanged reports true, using MyApplication.msCurrent
     * as its context.
     */
    public static synchronized SaveHintDialog getInstance() {
        if (instance == null || instance.isContextChanged()) {
            instance = new SaveHintDialog(MyApplication.msCurrent, R.style.dialog_untran);
        }
        return instance;
    }

    @Override
    public void initView() {
        // Inflated with the inherited _last_context. dialog_layout is inherited from BaseDialog
        // and is set here to the message block.
        view = LayoutInflater.from(_last_context).inflate(R.layout.dialog_save_hint_layout, null);

        dialog_layout = (LinearLayout) view.findViewById(R.id.save_hint_msg_layout);
        save_hint_msg = (TextView) view.findViewById(R.id.save_hint_msg);
        save_hint_cancel = (TextView) view.findViewById(R.id.save_hint_cancel);
        save_hint_affirm = (TextView) view.findViewById(R.id.save_hint_affirm);

        setContentView(view);
    }

    @Override
    public void initData() {
        setEffectType(Effectstype.Slidetop);
    }

    /**
     * 设置文本信息
     */
    public void setTextContent(String msg, String yes, String cancle) {
        save_hint_msg.setText(msg);
        save_hint_affirm.setText(yes);
        save_hint_cancel.setText(cancle);
    }

    @Override
    public void initListener() {
        // The listener is optional. Each button reports its choice first (false for cancel, true
        // for affirm) and only then dismisses the dialog.
        save_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.oncClick(false);
                dismiss();
            }
        });
        save_hint_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.oncClick(true);
                dismiss();
            }
        });
    }

    /**
     * 设置点击的监听器
     */
    public void setListener(CustomDialog.onClickListener listener) {
        this.listener = listener;
    }
}
