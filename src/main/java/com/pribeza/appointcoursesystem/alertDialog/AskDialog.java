/*
 * Builds and shows a confirm/cancel AlertDialog with an icon, a message, an optional prompt line
 * and two labelled buttons. A caller gets an object from getInstance or a constructor, chains
 * setters to fill the private fields, then calls DrawLayout. DrawLayout shows the dialog, binds
 * its views, copies the fields into them and wires the clicks. Every outcome reaches the single
 * onClickListener: true for confirm, false for cancel, back or an outside tap. Because getInstance
 * reuses one object per context, values set on earlier calls stay until they are overwritten.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.StringUtils;

public class AskDialog {


    private TextView confirmText, cancelText;
    private ImageView askDialogIcon;
    private TextView askDialogMsg;
    private TextView askDialogPrompt;


    private LinearLayout confirmLayout;
    private LinearLayout cancelLayout;
    private LinearLayout promptLayout;

    /**
     * This field is static, so every AskDialog shares it, and getInstance compares against it to
     * decide whether the cached object can be reused.
     */
    private static Context activity;//Dialog最好以Activity为Context

    private int currentGravity;
    private static AskDialog instance;
    //传入进来的参数
    private Drawable drawable;
    private String msg;
    private int msgColor;

    private String prompt;
    private int promptColor;
    private boolean haveprompt;

    private String oktext;
    private int oktextColor;

    private String canceltext;
    private int canceltextColor;

    /**
     * Read only when a button is tapped or the dialog is cancelled, so it can be set after
     * DrawLayout.
     */
    private onClickListener listener;

    private AlertDialog dialog;

    public AskDialog(Context ctx) {
        activity = ctx;
    }

    /**
     * Takes its context from MyApplication.msCurrent instead of a parameter and sets the gravity
     * to Gravity.BOTTOM. haveprompt stays false, so the prompt line is hidden.
     */
    public AskDialog(Drawable drawa, String msg, int msgColor
            , String okText, int okTextColor, String cancelText, int cancelTextColor
            , onClickListener listen) {
        activity = MyApplication.msCurrent;
        this.drawable = drawa;
        this.msg = msg;
        this.msgColor = msgColor;
        this.oktext = okText;
        this.oktextColor = okTextColor;
        this.canceltext = cancelText;
        this.canceltextColor = cancelTextColor;
        this.listener = listen;
        currentGravity = Gravity.BOTTOM;
    }

    /**
     * Reuses the cached object while the same context is passed. A null instance short-circuits
     * before activity is read. Any other context replaces both the instance and the static
     * activity.
     */
    public static AskDialog getInstance(Context context) {
        if (instance == null || activity.equals(context) == false) {
            instance = new AskDialog(context);
        }
        return instance;
    }

    /**
     * Each call creates a new AlertDialog. After show(), the window content is replaced with a
     * fresh inflation of dialog_ask_view. initView looks its views up in that content, so it must
     * run after window.setContentView and before initdate and initListeners. A tap outside the
     * dialog cancels it, which reports false.
     */
    public void DrawLayout() {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_ask_view, null);
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(v);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(currentGravity);
        window.setWindowAnimations(R.style.mystyle);
        window.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_ask_view, null));
        initView(window);
        initdate();
        initListeners();

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.oncClick(false);
                }
            }
        });
    }




    /**
     * Both buttons dismiss the dialog first and then report: true from confirm, false from cancel.
     * With a null listener, a tap only closes the dialog.
     */
    private void initListeners() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.oncClick(true);
                }
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.oncClick(false);
                }

            }
        });
    }

    @SuppressLint("NewApi")
    private void initdate() {
        if (drawable != null) {
            askDialogIcon.setImageDrawable(drawable);
        }
        if (StringUtils.isNotNullString(msg)) {
            askDialogMsg.setText(msg);
            askDialogMsg.setTextColor(msgColor);
        }
        if (haveprompt) {
            promptLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isNotNullString(prompt)) {
                askDialogPrompt.setText(prompt);
                askDialogPrompt.setTextColor(promptColor);
            }
        } else {
            promptLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotNullString(oktext)) {
            confirmText.setText(oktext);
            confirmText.setTextColor(oktextColor);
        }
        if (StringUtils.isNotNullString(canceltext)) {
            cancelText.setText(canceltext);
            cancelText.setTextColor(canceltextColor);
        }
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * The lookups go through the dialog window, so they find the content installed by
     * window.setContentView in DrawLayout.
     */
    private void initView(Window dialogWindow) {
        askDialogIcon = (ImageView) dialogWindow.findViewById(R.id.ask_dialog_icon);
        askDialogMsg = (TextView) dialogWindow.findViewById(R.id.ask_dialog_msg);
        askDialogPrompt = (TextView) dialogWindow.findViewById(R.id.ask_dialog_prompt);
        confirmLayout = (LinearLayout) dialogWindow.findViewById(R.id.ask_dialog_confirm_layout);
        cancelLayout = (LinearLayout) dialogWindow.findViewById(R.id.ask_dialog_cancel_layout);
        promptLayout = (LinearLayout) dialogWindow.findViewById(R.id.ask_dialog_prompt_layout);

        confirmText = (TextView) dialogWindow.findViewById(R.id.ask_dialog_confirm_text);
        cancelText = (TextView) dialogWindow.findViewById(R.id.ask_dialog_cancel_text);
    }

    /**
     * Setters return this, so chained calls configure the same object.
     */
    public AskDialog setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public AskDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public AskDialog setMsgColor(int msgColor) {
        this.msgColor = msgColor;
        return this;
    }

    public AskDialog setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    public AskDialog setPromptColor(int promptColor) {
        this.promptColor = promptColor;
        return this;
    }

    public AskDialog setOktext(String oktext) {
        this.oktext = oktext;
        return this;
    }

    public AskDialog setOktextColor(int oktextColor) {
        this.oktextColor = oktextColor;
        return this;
    }

    public AskDialog setCanceltext(String canceltext) {
        this.canceltext = canceltext;
        return this;
    }

    public AskDialog setCanceltextColor(int canceltextColor) {
        this.canceltextColor = canceltextColor;
        return this;
    }

    public AskDialog setHaveprompt(boolean haveprompt) {
        this.haveprompt = haveprompt;
        return this;
    }

    /**
     * Applied to the window only in DrawLayout, so it must be set before that call to take effect.
     */
    public AskDialog setGravity(int gravity) {
        currentGravity = gravity;
        return this;
    }

    /**
     * 显示出来的对话框（DrawLayout 之后才有）
     */
    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * btn is true only for the confirm button. The cancel button, back and an outside tap all give
     * false.
     */
    public interface onClickListener {
        void oncClick(boolean btn);
    }
}
