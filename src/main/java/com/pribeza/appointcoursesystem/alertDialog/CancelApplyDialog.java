/*
 * Full-screen yes/no dialog for cancelling an application, cached per context and animated in each
 * time it is shown. getInstance builds one with the dialog_untran theme when none exists or the
 * context has changed. init inflates the layout, binds the two text buttons and installs a show
 * listener that runs the slide animation. Both buttons dismiss the dialog and then call the
 * INterButton, so setListener must be called before the user can tap.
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
 * 取消申请对话框
 */

public class CancelApplyDialog extends Dialog {

    private LinearLayout cancel_apply_layout;
    private TextView cancel_apply_submit,cancel_apply_cancel;
    private View mDialogView;

    private static CancelApplyDialog instance;
    private static Context tmpContext;

    /**
     * The animation played on each show; a null value is replaced by Effectstype.Slidetop the
     * first time the dialog appears.
     */
    private Effectstype type = null;
    private INterButton interButton;
    /**
     * -1 keeps the animator's own duration; any other value is applied as its absolute value.
     */
    private int mDuration = -1;

    public CancelApplyDialog(Context context) {
        super(context);
        init(context);
    }
    public CancelApplyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * A null instance short-circuits before tmpContext is read. A different context, such as
     * another activity, gets a new dialog. tmpContext is recorded after the check, so the next
     * call compares against the context just used.
     */
    public static CancelApplyDialog getInstance(Context context){
        if(instance == null || !tmpContext.equals(context)){
            synchronized (CancelApplyDialog.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new CancelApplyDialog(context,R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.dialog_cancel_apply_layout, null);
        cancel_apply_layout = (LinearLayout) mDialogView.findViewById(R.id.cancel_apply_layout);
        cancel_apply_submit = (TextView) mDialogView.findViewById(R.id.cancel_apply_submit);
        cancel_apply_cancel = (TextView) mDialogView.findViewById(R.id.cancel_apply_cancel);
        setContentView(mDialogView);

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if(type == null){
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });
        cancel_apply_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.PositiveButton();
            }
        });
        cancel_apply_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.NegativeButton();
            }
        });
    }

    public void setListener(INterButton interButton){
        this.interButton = interButton;
    }


    /**
     * Example: an mDuration of -300 would set a duration of 300. The animation moves the root
     * layout, not the whole window.
     */
    protected void start(Effectstype type) {

        BaseEffects animator = type.getAnimator();
        if(mDuration != -1){
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(cancel_apply_layout);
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
