/*
 * Full-screen confirm dialog for creating a course order, cached per context and animated in when
 * shown. getInstance makes a dialog with the dialog_untran theme when none exists or the context
 * differs from the last one. init inflates the layout, binds the submit and cancel texts, and sets
 * the show listener that runs the animation. The INterButton from setListener must be present
 * before a tap. Submit dismisses before reporting, while cancel reports before dismissing.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

/**
 * 确认课程对话框
 */

public class CreateOrderDialog extends Dialog {

    private LinearLayout create_order_layout;
    private TextView create_order_submit, create_order_cancel;
    private View mDialogView;

    private static CreateOrderDialog instance;
    private static Context tmpContext;

    /**
     * Chosen at show time; a null value falls back to Effectstype.Slidetop, which is then kept for
     * later shows.
     */
    private Effectstype type = null;
    private INterButton interButton;
    /**
     * -1 means the animator's own duration is left alone; any other value is applied through
     * Math.abs.
     */
    private int mDuration = -1;

    public CreateOrderDialog(Context context) {
        super(context);
        init(context);
    }

    public CreateOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * A null instance short-circuits the test, so tmpContext is only read once set. A changed
     * context builds a new dialog, and tmpContext is stored afterwards for the next call.
     */
    public static CreateOrderDialog getInstance(Context context) {
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (ConfirmTeachDialog.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new CreateOrderDialog(context, R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.dialog_create_order_layout, null);
        create_order_layout = (LinearLayout) mDialogView.findViewById(R.id.create_order_layout);
        create_order_submit = (TextView) mDialogView.findViewById(R.id.create_order_submit);
        create_order_cancel = (TextView) mDialogView.findViewById(R.id.create_order_cancel);
        setContentView(mDialogView);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });
        create_order_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.PositiveButton();
            }
        });
        // The order here differs from submit: the listener runs while the dialog is still showing,
        // and dismiss() follows.
        create_order_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interButton.NegativeButton();
                dismiss();
            }
        });
    }

    public void setListener(INterButton interButton) {
        this.interButton = interButton;
    }


    /**
     * Example: an mDuration of -400 would set 400. Only create_order_layout is animated.
     */
    protected void start(Effectstype type) {

        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(create_order_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }
}
