/*
 * Full-screen yes/no dialog for cancelling an order, cached per context and animated in each time
 * it is shown. getInstance builds one with the dialog_untran theme when none exists or the caller
 * passes a different context. init inflates the layout, finds the submit and cancel texts, and
 * installs the show listener that starts the animation. Each button dismisses the dialog and then
 * reports to the INterButton, which setListener must supply before any tap.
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
 * 取消订单对话框
 */

public class CancelOrderDialog extends Dialog {

    private LinearLayout cancel_order_layout;
    private TextView cancel_order_submit,cancel_order_cancel;
    private View mDialogView;

    private static CancelOrderDialog instance;
    private static Context tmpContext;

    /**
     * The effect used when the dialog appears; if it is still null at show time,
     * Effectstype.Slidetop is chosen and kept.
     */
    private Effectstype type = null;
    private INterButton interButton;
    /**
     * The sentinel -1 leaves the animator's default duration; other values are used as absolute
     * values.
     */
    private int mDuration = -1;

    public CancelOrderDialog(Context context) {
        super(context);
        init(context);
    }
    public CancelOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * The instance == null test short-circuits, so tmpContext is not read on the first call. A new
     * context triggers a rebuild, and tmpContext is updated afterwards for the next comparison.
     */
    public static CancelOrderDialog getInstance(Context context){
        if(instance == null || !tmpContext.equals(context)){
            synchronized (CancelOrderDialog.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new CancelOrderDialog(context,R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.dialog_cancel_order_layout, null);
        cancel_order_layout = (LinearLayout) mDialogView.findViewById(R.id.cancel_order_layout);
        cancel_order_submit = (TextView) mDialogView.findViewById(R.id.cancel_order_submit);
        cancel_order_cancel = (TextView) mDialogView.findViewById(R.id.cancel_order_cancel);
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
        cancel_order_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                interButton.PositiveButton();
            }
        });
        cancel_order_cancel.setOnClickListener(new View.OnClickListener() {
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
     * Example: an mDuration of -500 becomes 500 through Math.abs. The animator targets
     * cancel_order_layout only.
     */
    protected void start(Effectstype type) {

        BaseEffects animator = type.getAnimator();
        if(mDuration != -1){
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(cancel_order_layout);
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
