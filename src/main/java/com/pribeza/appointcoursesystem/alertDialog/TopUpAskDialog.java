/*
 * Asks the user to top up. It shows the balance it was given with a ¥ prefix, in a full-screen
 * dialog whose inner layout slides in from the top. getInstance caches one dialog for the current
 * activity. Confirm dismisses the dialog and then calls IAffirmButton.PositiveButton; cancel only
 * dismisses. setListener must be called before confirm can be handled.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

/***
 * 充值提示
 *
 */
public class TopUpAskDialog extends Dialog {

    /**
     * Static and shared by all instances; getInstance checks it against MyApplication.msCurrent.
     */
    private static Activity tmpContext;
    private View mDialogView;
    private TextView top_up_ask_submit;
    private TextView top_up_ask_cancel;
    private LinearLayout top_up_ask_layout;
    private Effectstype type = null;
    private int mDuration = -1;
    private TextView top_up_ask_content_balance;

    /**
     * The "0" default is overwritten by both constructors.
     */
    private String balance = "0";

    public TopUpAskDialog(Activity context, int theme, String balance) {
        super(context, theme);
        this.balance = balance;
        tmpContext = context;
        init();
    }

    public TopUpAskDialog(Activity context, String balance) {
        super(context);
        this.balance = balance;
        tmpContext = context;
        init();
    }

    private static TopUpAskDialog instance = null;

    /***
     * 使用单例模式
     */
    public static TopUpAskDialog getInstance(String balance) {
        // The dialog is rebuilt only when none exists or the front activity has changed. A reused
        // dialog keeps the balance it was built with and ignores the argument.
        if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
            synchronized (TopUpAskDialog.class) {
                if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
                    instance = new TopUpAskDialog(MyApplication.msCurrent, R.style.dialog_untran, balance);
                }
            }
        }
        return instance;
    }

    private IAffirmButton listener;

    private void init() {
        mDialogView = View.inflate(tmpContext, R.layout.dialog_top_up_ask_layout, null);
        top_up_ask_layout = (LinearLayout) mDialogView.findViewById(R.id.top_up_ask_layout);
        top_up_ask_submit = (TextView) mDialogView.findViewById(R.id.top_up_ask_submit);
        top_up_ask_cancel = (TextView) mDialogView.findViewById(R.id.top_up_ask_cancel);
        top_up_ask_content_balance = (TextView) mDialogView.findViewById(R.id.top_up_ask_content_balance);

        // The balance text is set once, at construction.
        top_up_ask_content_balance.setText("￥"+balance);

        setContentView(mDialogView);
        // 启动动画监听
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (type == null) {
                    // Slidetop is used when no effect was chosen.
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });
        // 启动按钮监听
        top_up_ask_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener, which must already be set.
                dismiss();
                listener.PositiveButton();

            }
        });
        // 退出监听
        top_up_ask_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 keeps the animator's default duration; any other value is applied as its absolute
        // value.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(top_up_ask_layout);
    }

    public void setListener(IAffirmButton listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WindowManager 管理窗口的类
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置dialog 界面高度
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置dialog 界面宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window fills the screen in both directions, so the layout's own top-sliding block
        // defines the visible dialog.
        getWindow().setAttributes(params);
    }
}
