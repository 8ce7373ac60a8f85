/*
 * Collects a six-character payment password in a full-screen dialog and passes it to an
 * IPayPassWord listener. getInstance keeps one static dialog tied to MyApplication.msCurrent. It
 * rebuilds the dialog when that activity changes, and clears the static fields through
 * BaseDialog.onActivityDestroyed when the owning activity is destroyed. init inflates the layout
 * and wires the taps, plus a TextWatcher that copies each typed character into one of six
 * TextViews. On show, the dialog plays an effect and raises the soft keyboard 100 ms later. Submit
 * checks the length, dismisses, then calls the listener, and dismiss clears the input and the six
 * boxes and hides the keyboard.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Application;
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
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.interfaceSelect.IPayPassWord;
import com.pribeza.appointcoursesystem.utils.StringUtils;
import com.pribeza.appointcoursesystem.utils.effects.BaseEffects;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

import java.util.Timer;
import java.util.TimerTask;

public class PayPassWordDialog extends Dialog {

    /**
     * Duration handed to the show effect; -1 keeps the effect's own default, and any other value
     * is used as its absolute value by start.
     */
    private int mDuration = -1;

    /**
     * Effect played on show; it stays null until the first show, which sets it to
     * Effectstype.Slidetop.
     */
    private Effectstype type = null;

    private LinearLayout pay_password_layout, pay_password_content_layout;
    private TextView pay_password_price, pay_password_submit, pay_password_cancel;
    private EditText pay_password_editext;
    private TextView pay_password_text1, pay_password_text2, pay_password_text3, pay_password_text4, pay_password_text5, pay_password_text6;

    private RelativeLayout pay_password_edit_layout;
    private InputMethodManager imm;

    private String mprice;

    /**
     * Context the current instance was built with; it is static so getInstance can compare it with
     * MyApplication.msCurrent, and each constructor overwrites it.
     */
    private static Context tmpContext;
    private static PayPassWordDialog instance = null;

    private IPayPassWord iPayPassWord;

    private View mDialogView;

    /**
     * Both window dimensions are set to MATCH_PARENT, so the outer pay_password_layout covers the
     * screen and a tap on it outside the content dismisses the dialog.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    /**
     * Keeps one shared instance per current context. A new dialog is built only when none exists
     * or MyApplication.msCurrent has changed. A reused instance shows the new price.
     */
    public static PayPassWordDialog getInstance(String price) {
        // Double-checked test: the outer check skips the lock when the instance is reused, and the
        // inner check repeats it under the lock so two callers cannot both build a dialog.
        if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
            synchronized (PayPassWordDialog.class) {
                if (instance == null || !tmpContext.equals(MyApplication.msCurrent)) {
                    // msCurrent is passed both as the dialog's Context and to releaseOnDestroy,
                    // which takes an Activity.
                    instance = new PayPassWordDialog(MyApplication.msCurrent, R.style.dialog_untran, price);
                    releaseOnDestroy(MyApplication.msCurrent);
                }
            }
        }
        // The price is set on every call, so a reused instance shows this call's price rather than
        // the one it was built with.
        instance.pay_password_price.setText("" + price);
        return instance;
    }

    /**
     * Registers a callback that drops the static instance when the activity is destroyed; the
     * identity check stops an older activity's callback from clearing an instance built later for
     * another activity.
     */
    private static void releaseOnDestroy(final Activity activity) {
        BaseDialog.onActivityDestroyed(activity, new Runnable() {
            @Override
            public void run() {
                synchronized (PayPassWordDialog.class) {
                    if (tmpContext == activity) {
                        instance = null;
                        tmpContext = null;
                    }
                }
            }
        });
    }

    /**
     * tmpContext is assigned before init because init gets the input method service and inflates
     * the layout from it.
     */
    public PayPassWordDialog(Context context, int theme, String price) {
        super(context, theme);
        tmpContext = context;
        mprice = price;
        init();
    }

    public PayPassWordDialog(Context context, String price) {
        super(context);
        tmpContext = context;
        mprice = price;
        init();
    }

    /**
     * Views are looked up first, because setEditorAction and the listeners below dereference them;
     * setContentView then installs the inflated tree.
     */
    private void init() {  // 初始化
        imm = (InputMethodManager) tmpContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mDialogView = View.inflate(tmpContext, R.layout.dialog_pay_password_layout, null);
        pay_password_layout = (LinearLayout) mDialogView.findViewById(R.id.pay_password_layout);
        pay_password_content_layout = (LinearLayout) mDialogView.findViewById(R.id.pay_password_content_layout);
        pay_password_price = (TextView) mDialogView.findViewById(R.id.pay_password_price);
        pay_password_submit = (TextView) mDialogView.findViewById(R.id.pay_password_submit);
        pay_password_cancel = (TextView) mDialogView.findViewById(R.id.pay_password_cancel);
        pay_password_editext = (EditText) mDialogView.findViewById(R.id.pay_password_editext);
        pay_password_text1 = (TextView) mDialogView.findViewById(R.id.pay_password_text1);
        pay_password_text2 = (TextView) mDialogView.findViewById(R.id.pay_password_text2);
        pay_password_text3 = (TextView) mDialogView.findViewById(R.id.pay_password_text3);
        pay_password_text4 = (TextView) mDialogView.findViewById(R.id.pay_password_text4);
        pay_password_text5 = (TextView) mDialogView.findViewById(R.id.pay_password_text5);
        pay_password_text6 = (TextView) mDialogView.findViewById(R.id.pay_password_text6);
        pay_password_edit_layout = (RelativeLayout) mDialogView.findViewById(R.id.pay_password_edit_layout);

        // String concatenation turns a null price into the text "null" instead of throwing.
        pay_password_price.setText("" + mprice);

        setEditorAction();  // 设置输入框事件

        PayPassWordDialog.this.setContentView(mDialogView);

        // The content layout is made visible and animated each time the dialog is shown, not once
        // at build time.
        this.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                pay_password_content_layout.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                PayPassWordDialog.this.start(type);

                // A fresh Timer is created per show, and the keyboard request runs on its thread
                // 100 ms after this callback rather than inside it.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (pay_password_editext != null) {
                            imm.showSoftInput(pay_password_editext, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }, 100);
            }
        });

        // Taps on the full-screen outer layout close the dialog.
        pay_password_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // An empty listener makes the content layout consume its own taps, so they do not reach
        // the outer layout and dismiss the dialog.
        pay_password_content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The result is read before dismiss, because dismiss empties the field; an invalid entry
        // leaves the dialog open with only the toast from getEditextData.
        pay_password_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  // 提交按钮
                String result = getEditextData();
                if (StringUtils.isNotNullString(result)) {
                    dismiss();
                    iPayPassWord.PositiveButton(result);
                }
            }
        });

        pay_password_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Returns the text only when it is exactly six characters long, otherwise shows a toast and
     * returns "". For example "12345" gives "" and "123456" is returned as is; the characters
     * themselves are not checked here.
     */
    protected String getEditextData() {  // 获取输入框内容
        String result = pay_password_editext.getText().toString();
        if (StringUtils.isNotNullString(result) && result.length() == 6) {

        } else {
            StringUtils.setToast(getContext(), "请输入六位有效密码！");
            result = "";
        }
        return result;
    }

    /**
     * A positive or negative mDuration is applied as its absolute value, so -300 becomes 300; -1
     * leaves the effect's duration unchanged.
     */
    private void start(Effectstype type) { // 开始动画
        BaseEffects be = type.getAnimator();
        if (this.mDuration != -1)
            be.setDuration(Math.abs(this.mDuration));
        be.start(pay_password_layout);
    }

    private void setEditorAction() { // 设置输入框部分
        // Each change blanks all six boxes, then refills them from the whole text, so deleting a
        // character empties the trailing box. For example "123" fills boxes 1 to 3 and leaves 4 to
        // 6 empty; characters past the sixth match no case and are not shown.
        pay_password_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initEditeNum();
                if (s.length() > 0) {
                    String str = "";
                    for (int j = 0; j < s.length(); j++) {
                        str = "" + s.charAt(j);
                        switch (j) {
                            case 0:
                                pay_password_text1.setText(str);
                                break;
                            case 1:
                                pay_password_text2.setText(str);
                                break;
                            case 2:
                                pay_password_text3.setText(str);
                                break;
                            case 3:
                                pay_password_text4.setText(str);
                                break;
                            case 4:
                                pay_password_text5.setText(str);
                                break;
                            case 5:
                                pay_password_text6.setText(str);
                                break;
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the row of boxes asks the input method to show the keyboard for the EditText.
        pay_password_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pay_password_editext != null) {
                    imm.showSoftInput(pay_password_editext, InputMethodManager.SHOW_FORCED);
                }
            }
        });
    }

    public void setListener(IPayPassWord iPayPassWord) {  // 监听事件
        this.iPayPassWord = iPayPassWord;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Setting the text to "" fires the TextWatcher, which blanks the boxes; initEditeNum blanks
     * them again directly. The keyboard is hidden through the decor view's window token, only
     * while the input method is active and the decor view exists.
     */
    @Override
    public void dismiss() {
        if (pay_password_editext != null) {
            pay_password_editext.requestFocus();
            pay_password_editext.setText("");
        }

        initEditeNum();

        if (imm.isActive()) {
            View view = PayPassWordDialog.this.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }

    /**
     * Blanks all six display boxes; used before each refill in the TextWatcher and on dismiss.
     */
    private void initEditeNum() {
        pay_password_text1.setText("");
        pay_password_text2.setText("");
        pay_password_text3.setText("");
        pay_password_text4.setText("");
        pay_password_text5.setText("");
        pay_password_text6.setText("");
    }
}
