/*
 * Shows a full-screen confirm/cancel dialog whose inner layout slides in from the top, and caches
 * one instance for each context. getInstance reuses the cached dialog while the same context asks
 * for it and replaces it when a different context calls. Callers must set an INterButton with
 * setListener before a button is clicked. Each button dismisses the dialog and then reports
 * through PositiveButton or NegativeButton.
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

public class RejestStudyDialog  extends Dialog {

    private static RejestStudyDialog instance;
    private static Context tmpContext;
    private View mDialogView;//当前dialog的view
    private Effectstype type = null;//显示效果
    /**
     * A value of -1 keeps the animator's own duration. Otherwise Math.abs makes -300 and 300
     * equivalent.
     */
    private int mDuration = -1;
    private LinearLayout rejest_study_layout;
    private TextView rejest_study_cancel,rejest_study_submit;

    /**
     * 单例模式防止此界面数量过多
     */
    public static RejestStudyDialog getInstance(Context context) {
        // The first test skips the lock for repeat calls from the same context. The test inside
        // the lock stops two threads from each building a dialog. A context that is not equal to
        // the cached one replaces the cached dialog.
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (RejestStudyDialog.class) {
                if (instance == null || !tmpContext.equals(context))
                    instance = new RejestStudyDialog(context, R.style.dialog_untran);
            }
        }
        // Recorded after the check, so the next call compares against the context this dialog was
        // returned for.
        tmpContext = context;
        return instance;
    }

    public RejestStudyDialog(Context context) {
        super(context);
        init(context);
    }

    public RejestStudyDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated once per dialog object. Later shows reuse the same views.
        mDialogView = View.inflate(context, R.layout.dialog_rejest_study_layout, null);
        rejest_study_layout=(LinearLayout)mDialogView.findViewById(R.id.rejest_study_layout);
        rejest_study_submit=(TextView)mDialogView.findViewById(R.id.rejest_study_submit);
        rejest_study_cancel=(TextView)mDialogView.findViewById(R.id.rejest_study_cancel);
        setContentView(mDialogView);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Slidetop is used when no effect was chosen, and the choice is then kept for
                // every later show.
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        rejest_study_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first, so anything the listener opens is not closed
                // afterwards.
                dismiss();
                interButton.PositiveButton();
            }
        });

        rejest_study_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                interButton.NegativeButton();
            }
        });
    }

    /**
     * Both click handlers call this directly, so set it before the dialog can be clicked.
     */
    private INterButton interButton;
    public void setListener(INterButton buttonListener){
        this.interButton=buttonListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the screen in both directions. The animated inner layout is what appears as the
        // dialog card.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }


    /**
     * Animates only the inner layout, using the animator's default duration unless mDuration
     * differs from -1.
     */
    protected void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(rejest_study_layout);    //传入操作的View
    }

}
