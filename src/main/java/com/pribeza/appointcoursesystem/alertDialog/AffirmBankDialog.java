/*
 * Collects a six-digit payment password in a full-screen dialog and hands it to an IPayPassWord
 * callback. getInstance keeps one cached dialog per Context and drops it when that activity is
 * destroyed. Typing into a hidden EditText mirrors each character into one of six boxes. Submit
 * accepts exactly six characters, dismisses, then passes the text on. Every dismiss clears the
 * field and boxes and hides the keyboard, so a reused instance always reopens empty.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.interfaceSelect.IPayPassWord;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

import java.util.Timer;
import java.util.TimerTask;

public class AffirmBankDialog extends Dialog {

    //设置动画
    private Effectstype type = null;
    //动画持续时间
    private int mDuration = -1;
    /**
     * Root view inflated in init; it holds every widget below and becomes the dialog's content.
     */
    private View mDialogView;
    //密码输入回调
    private IPayPassWord iPayPassWord;
    //密码布局,密码内容布局
    private LinearLayout pay_password_layout,pay_password_content_layout;
    //提交,取消
    private TextView pay_password_submit,pay_password_cancel;
    //密码,底部6个数字,
    private EditText pay_password_editext;
    private TextView pay_password_text1,pay_password_text2,pay_password_text3,
            pay_password_text4,pay_password_text5,pay_password_text6;
    private RelativeLayout pay_password_edit_layout;


    //系统
    private static AffirmBankDialog instance;
    /**
     * Taken from the construction context and used to force the keyboard open on show and on
     * tapping the entry area.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Stretches the window to full screen so the outer layout can act as a tap-to-dismiss
        // backdrop.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Context from the latest getInstance call. It is cleared together with the cached dialog
     * when that activity is destroyed.
     */
    private static Context tmpContext;

    public AffirmBankDialog(Context context) {
        super(context);
        init(context);
    }

    public AffirmBankDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * 单例
     */
    public static AffirmBankDialog getInstance(Context context) {
        // 单例 + 双重校验锁
        if (instance == null || !tmpContext.equals(context)) { // 先检查实例是否存在，如果不存在才进入下面的同步块
            // Both creation and release lock the PayPassWordDialog class object, so they cannot
            // interleave with each other.
            synchronized (PayPassWordDialog.class) { // 同步块
                if (instance == null || !tmpContext.equals(context)) { // 再次检查实例是否存在，如果不存在才真的创建实例
                    // A context different from the cached one (equals is false) replaces the
                    // instance; the old dialog is no longer returned.
                    instance = new AffirmBankDialog(context, R.style.dialog_untran);
                    // Only an Activity has a lifecycle to hook; other contexts keep the cached
                    // dialog until a different context asks.
                    if (context instanceof Activity) {
                        releaseOnDestroy((Activity) context);
                    }
                }
            }
        }
        // Recorded on every call, including when the cached instance is returned, and later
        // compared by the release hook.
        tmpContext = context;
        return instance;
    }

    private static void releaseOnDestroy(final Activity activity) {
        BaseDialog.onActivityDestroyed(activity, new Runnable() {
            @Override
            public void run() {
                synchronized (PayPassWordDialog.class) {
                    // Checks identity, so a hook left by an earlier activity does not clear a
                    // dialog that now belongs to a newer one.
                    if (tmpContext == activity) {
                        instance = null;
                        tmpContext = null;
                    }
                }
            }
        });
    }

    private void init(Context context){

        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        mDialogView = View.inflate(context, R.layout.dialog_pay_password_layout, null);
        //密码布局,密码内容布局,确认,取消,编辑密码
        pay_password_layout = (LinearLayout) mDialogView.findViewById(R.id.pay_password_layout);
        pay_password_content_layout = (LinearLayout) mDialogView.findViewById(R.id.pay_password_content_layout);
        pay_password_submit = (TextView) mDialogView.findViewById(R.id.pay_password_submit);
        pay_password_cancel = (TextView) mDialogView.findViewById(R.id.pay_password_cancel);
        pay_password_editext = (EditText)mDialogView.findViewById(R.id.pay_password_editext);
        pay_password_text1 = (TextView)mDialogView.findViewById(R.id.pay_password_text1);
        pay_password_text2 = (TextView)mDialogView.findViewById(R.id.pay_password_text2);
        pay_password_text3 = (TextView)mDialogView.findViewById(R.id.pay_password_text3);
        pay_password_text4 = (TextView)mDialogView.findViewById(R.id.pay_password_text4);
        pay_password_text5 = (TextView)mDialogView.findViewById(R.id.pay_password_text5);
        pay_password_text6 = (TextView)mDialogView.findViewById(R.id.pay_password_text6);
        pay_password_edit_layout = (RelativeLayout) mDialogView.findViewById(R.id.pay_password_edit_layout);
        //支付密码价格栏
        LinearLayout pay_password_price_lin = (LinearLayout) mDialogView.findViewById(R.id.pay_password_price_lin);
        // The price row in the shared layout is hidden, so this dialog shows only the password
        // entry.
        pay_password_price_lin.setVisibility(View.GONE);
        //设置监听
        setEditorAction();

        // All widgets and listeners are wired before the view is set, so nothing can be shown
        // half-built.
        this.setContentView(mDialogView);

        //显示的监听
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The content is made visible and the slide-in animation started only once the
                // dialog is on screen. With no effect set, Slidetop is used.
                pay_password_content_layout.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);

                // The soft keyboard is forced open from a Timer task 100 ms after showing rather
                // than inside this callback.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (null != pay_password_editext){
                            imm.showSoftInput(pay_password_editext, InputMethodManager.SHOW_FORCED);
                        }
                    }
                };
                timer.schedule(timerTask, 100);
            }
        });
        //背景点击
        pay_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the full-screen backdrop outside the content closes the dialog.
                dismiss();
            }
        });
        //内容布局点击
        pay_password_content_layout.setOnClickListener(new View.OnClickListener() {
            // The empty listener makes the content clickable, so taps inside it are handled here
            // and do not reach the backdrop's dismiss.
            @Override
            public void onClick(View view) {

            }
        });
        //确认
        pay_password_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns an empty string on bad input, and the dialog then stays open.
                String result = getEditextData();
                if(StringUtils.isNotNullString(result)){
                    // The result is read before dismiss, because dismiss clears the EditText.
                    dismiss();
                    iPayPassWord.PositiveButton(result);
                }
            }
        });
        //取消
        pay_password_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * 获得密码
     */
    protected String getEditextData() {
        // Accepts only a non-empty six-character string; "1234" turns into "" and shows the
        // six-digit toast.
        String textString = pay_password_editext.getText().toString();
        if(StringUtils.isNotNullString(textString) && textString.length() == 6){
        }else{
            textString = "";
            StringUtils.setToast(getContext(), "请输入六位有效密码！");
        }
        return textString;
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // A duration of -1 keeps the effect's own duration; any other value is applied as its
        // absolute value.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(pay_password_layout);
    }


    //设置密码监听
    private void setEditorAction() {

        // Runs on every edit, including the clearing done by dismiss.
        pay_password_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
                //清空6个数字
                initEditeNum();
                //判断输入了多少个数字
                if (s.length() > 0){
                    // All six boxes are redrawn from the full text each time; for "123", boxes 1
                    // to 3 show 1, 2, 3 and boxes 4 to 6 stay blank.
                    for(int i=0; i < s.length(); i++){
                        String result = s.charAt(i) + "";
                        // Characters past index 5 have no box and are not shown.
                        switch (i){
                            case 0:
                                pay_password_text1.setText(result);
                                break;
                            case 1:
                                pay_password_text2.setText(result);
                                break;
                            case 2:
                                pay_password_text3.setText(result);
                                break;
                            case 3:
                                pay_password_text4.setText(result);
                                break;
                            case 4:
                                pay_password_text5.setText(result);
                                break;
                            case 5:
                                pay_password_text6.setText(result);
                                break;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //布局点击
        pay_password_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the digit area reopens the keyboard for the hidden EditText.
                if (null != pay_password_editext) {
                    imm.showSoftInput(pay_password_editext, InputMethodManager.SHOW_FORCED);
                }
            }
        });

    }

    /*******************************************************接口监听*************************************/
	public void setListener(IPayPassWord iPayPassWord){
		this.iPayPassWord = iPayPassWord;
	}

    /*******************************************************原始方法*************************************/
    public void show() {
        // No extra setup; the field was already cleared by the previous dismiss.
        super.show();

    }

    public void dismiss() {

        // Refocuses and empties the field, which also triggers onTextChanged and blanks the boxes.
        if (null != pay_password_editext){
            pay_password_editext.requestFocus();
            pay_password_editext.setText("");
        }
        //清空6个数字
        initEditeNum();
        // 隐藏键盘
        if(imm.isActive()){
            // The decor view supplies the window token needed to hide the keyboard; if it has not
            // been created yet, hiding is skipped.
            View view = getWindow().peekDecorView();//既然当前的输入法是打开状态，就一定要有一个view
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Cleanup runs before the framework dismiss, including when the submit, cancel and
        // backdrop handlers call dismiss.
        super.dismiss();
    }

    /**
     * 清空6个数字
     */
    private void initEditeNum(){

        pay_password_text1.setText("");
        pay_password_text2.setText("");
        pay_password_text3.setText("");
        pay_password_text4.setText("");
        pay_password_text5.setText("");
        pay_password_text6.setText("");

    }
}
