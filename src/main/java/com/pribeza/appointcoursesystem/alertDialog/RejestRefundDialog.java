/*
 * Shows a full-screen confirm/cancel dialog whose inner layout slides in from the top, and caches
 * one instance for each context. getInstance reuses the cached dialog while the same context asks
 * for it and builds a new one otherwise. When that context is an Activity, it also gives
 * BaseDialog a callback that drops the cache for that activity. Callers set an INterButton with
 * setListener before showing. Each button dismisses the dialog first and then calls PositiveButton
 * or NegativeButton.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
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

public class RejestRefundDialog extends Dialog {

    /**
     * The cached dialog and the context it was built for are held as a pair. The destroy callback
     * clears both together, under the class lock.
     */
    private static RejestRefundDialog instance;
    private static Context tmpContext;
    private View mDialogView;//当前dialog的view
    private Effectstype type = null;//显示效果
    /**
     * A value of -1 keeps the animator's own duration. Any other value passes through Math.abs, so
     * -300 and 300 give the same duration.
     */
    private int mDuration = -1;

    private TextView confirm_teach_cancel,confirm_teach_submit;
    private LinearLayout confirm_teach_layout;

    /**
     * Must be set through setListener before either button is clicked, because both click handlers
     * call it directly.
     */
    private INterButton interButton;
    /**
     * The first test, without the lock, skips locking when the same context asks again. The second
     * test, inside the lock, stops two threads from each building a dialog. A context that is not
     * equal to the cached one gets a fresh dialog bound to itself.
     */
    public static RejestRefundDialog getInstance(Context context) {
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (RejestRefundDialog.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new RejestRefundDialog(context, R.style.dialog_untran);
                    if (context instanceof Activity) {
                        releaseOnDestroy((Activity) context);
                    }
                }
            }
        }
        // Recorded on every call, so the next call compares against the context this dialog now
        // serves.
        tmpContext = context;
        return instance;
    }

    /**
     * The identity check means a destroyed activity clears the cache only if no later getInstance
     * call has rebound it to another context.
     */
    private static void releaseOnDestroy(final Activity activity) {
        BaseDialog.onActivityDestroyed(activity, new Runnable() {
            @Override
            public void run() {
                synchronized (RejestRefundDialog.class) {
                    if (tmpContext == activity) {
                        instance = null;
                        tmpContext = null;
                    }
                }
            }
        });
    }


    public RejestRefundDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * getInstance builds instances through this constructor with the dialog_untran style.
     */
    public RejestRefundDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * The view is built once per dialog object. The show listener replays the entry animation on
     * every show.
     */
    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_rejest_refund_layout, null);

        confirm_teach_layout=(LinearLayout)mDialogView.findViewById(R.id.rejest_teach_layout);
        confirm_teach_submit=(TextView)mDialogView.findViewById(R.id.rejest_teach_submit);
        confirm_teach_cancel=(TextView)mDialogView.findViewById(R.id.rejest_teach_cancel);

        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Slidetop is the default effect. Once chosen, it is kept in type for later shows.
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        confirm_teach_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing before the callback lets the listener open another dialog without
                // that dialog being closed by this one afterwards.
                dismiss();
                interButton.PositiveButton();
            }
        });

        confirm_teach_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                interButton.NegativeButton();
            }
        });
    }

    public void setListener(INterButton buttonListener){

        this.interButton=buttonListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window over the whole screen. The visible card is the inner layout that
        // start animates.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width=  WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }


    /**
     * Only the inner layout is animated, not the window itself.
     */
    protected void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(confirm_teach_layout);    //传入操作的View
    }


}
