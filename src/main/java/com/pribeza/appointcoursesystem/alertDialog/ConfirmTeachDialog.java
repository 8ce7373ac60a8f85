/*
 * Full-screen confirm/cancel dialog for booking a teacher, cached for whichever activity
 * MyApplication.msCurrent points at. getInstance builds a new dialog when none exists or the
 * current activity has changed. It also registers a cleanup that drops the cache when that
 * activity is destroyed. Both constructors record tmpContext themselves. init binds the views and
 * the slide-in show animation, and both buttons dismiss the dialog before calling the INterButton
 * given to setListener.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.INterButton;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

/**
 * 确认预约老师对话框
 */

public class ConfirmTeachDialog extends Dialog {

    private LinearLayout confirm_teach_layout;
    private TextView confirm_teach_submit, confirm_teach_cancel;
    private View mDialogView;

    private static ConfirmTeachDialog instance;
    private static Context tmpContext;

    private Effectstype type = null;
    private INterButton interButton;
    private int mDuration = -1;

    /**
     * Setting tmpContext here means any construction, not only through getInstance, becomes the
     * key the cache is compared against.
     */
    public ConfirmTeachDialog(Context context) {
        super(context);
        tmpContext = context;
        init(context);
    }

    public ConfirmTeachDialog(Context context, int themeResId) {
        super(context, themeResId);
        tmpContext = context;
        init(context);
    }

    /**
     * Takes no context and compares against MyApplication.msCurrent, so a new activity in front
     * gets its own dialog on the next call. A null instance short-circuits before tmpContext is
     * read.
     */
    public static ConfirmTeachDialog getInstance() {
        if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
            synchronized (ConfirmTeachDialog.class) {
                if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
                    instance = new ConfirmTeachDialog(MyApplication.msCurrent, R.style.dialog_untran);
                    releaseOnDestroy(MyApplication.msCurrent);
                }
            }
        }
        return instance;
    }

    /**
     * Locks the same class as getInstance. The identity check clears the cache only if it still
     * belongs to this activity, so a dialog already rebuilt for a newer activity is kept.
     */
    private static void releaseOnDestroy(final Activity activity) {
        BaseDialog.onActivityDestroyed(activity, new Runnable() {
            @Override
            public void run() {
                synchronized (ConfirmTeachDialog.class) {
                    if (tmpContext == activity) {
                        instance = null;
                        tmpContext = null;
                    }
                }
            }
        });
    }

    /**
     * Both click handlers call interButton after dismiss(), so setListener must have run before
     * the user can tap.
     */
    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.dialog_confirm_teach_layout, null);
        confirm_teach_layout = (LinearLayout) mDialogView.findViewById(R.id.confirm_teach_layout);
        confirm_teach_submit = (TextView) mDialogView.findViewById(R.id.confirm_teach_submit);
        confirm_teach_cancel = (TextView) mDialogView.findViewById(R.id.confirm_teach_cancel);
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
        confirm_teach_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.PositiveButton();
            }
        });
        confirm_teach_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.NegativeButton();
            }
        });
    }

    public void setListener(INterButton interButton) {
        this.interButton = interButton;
    }


    /**
     * -1 keeps the animator's default duration; otherwise the absolute value is used. For example,
     * -250 gives 250.
     */
    protected void start(Effectstype type) {

        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(confirm_teach_layout);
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
