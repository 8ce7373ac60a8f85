/*
 * Builds a bottom-anchored confirm/cancel dialog from values stored by its setters, so every
 * setter must be called before DrawLayout. DrawLayout inflates the view, looks up its widgets and
 * copies the stored values into them. It then wires the two buttons and shows an AlertDialog
 * holding that view. The result reaches the optional onClickListener: true for confirm, and false
 * for cancel, an outside touch or Back.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;
import com.pribeza.appointcoursesystem.utils.StringUtils;

public class SubmitDlialog {


    private ImageView askDialogIcon;
    private TextView askDialogMsg;
    private TextView askDialogPrompt;
    private LinearLayout confirmLayout;
    private LinearLayout cancelLayout;
    private LinearLayout promptLayout;
    private TextView confirmText;
    private TextView cancelText;

    /**
     * Created anew on each DrawLayout call. The button handlers dismiss whichever dialog was
     * created last.
     */
    private AlertDialog dialog;

    //以下是传递的参数
    private Drawable drawable;
    private String msg;
    private String prompt;
    private String oktext;
    private String canceltext;
    /**
     * Each color is applied only together with its text. A color left unset stays 0, which as an
     * ARGB value is fully transparent, so set a color for every text you set.
     */
    private int msgColor;
    private int promptColor;
    private int oktextColor;
    private int canceltextColor;
    /**
     * When false, the prompt row is hidden whatever prompt holds.
     */
    private boolean haveprompt;//是否带提示语句
    //上下文参数
    private Activity activity;

    public SubmitDlialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The order matters: initView must find the widgets before initdate and initListeners use
     * them, and all three run before the dialog is shown.
     */
    public void DrawLayout() {
        View v = LayoutInflater.from(activity).inflate(R.layout.submit_dialog_view, null);
        initView(v);
        initdate();
        initListeners();
        dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        // Anchors the window at the bottom of the screen. The mystyle animations play on show and
        // dismiss.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        dialog.show();
        // The content view and width are applied after show, because an AlertDialog installs its
        // own layout when first shown and would replace a view set earlier.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 95 percent of the width DisplayUtil reports, truncated to an int. For example, 1080
        // pixels gives 1026.
        lp.width = (int) (DisplayUtil.getWidth(activity) * 0.95);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        dialog.setContentView(v, lp);
        dialog.setCanceledOnTouchOutside(true);
        // Cancel fires for outside touches and Back, but not for the buttons, which call dismiss.
        // Each user action therefore reports to the listener exactly once.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (listener != null) {
                    listener.oncClick(false);
                }
            }
        });
    }

    private void initListeners() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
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

    /**
     * Each value is applied only when set. A null drawable, or text that
     * StringUtils.isNotNullString rejects, leaves the layout's own content and color in place.
     */
    @SuppressLint("NewApi") private void initdate() {
        if (drawable != null) {
            askDialogIcon.setImageDrawable(drawable);
        }
        if (StringUtils.isNotNullString(msg)) {
            askDialogMsg.setText(msg);
            askDialogMsg.setTextColor(msgColor);
        }
        if (haveprompt) {
            promptLayout.setVisibility(View.VISIBLE);
            // The prompt row is shown even when prompt is empty. It then keeps the layout's
            // default text.
            if (StringUtils.isNotNullString(prompt)) {
                askDialogPrompt.setText(prompt);
                askDialogPrompt.setTextColor(promptColor);
            }
        }
        else {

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

    /**
     * Optional. Every callback checks it for null before reporting.
     */
    private onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * isOk is true only for the confirm button. Cancel, an outside touch and Back all give false.
     */
    public interface onClickListener {

        public void oncClick(boolean isOk);
    }

    private void initView(View v) {
        askDialogIcon = (ImageView) v.findViewById(R.id.ask_dialog_icon);
        askDialogMsg = (TextView) v.findViewById(R.id.ask_dialog_msg);
        askDialogPrompt = (TextView) v.findViewById(R.id.ask_dialog_prompt);
        confirmLayout = (LinearLayout) v.findViewById(R.id.ask_dialog_confirm_layout);
        cancelLayout = (LinearLayout) v.findViewById(R.id.ask_dialog_cancel_layout);
        promptLayout = (LinearLayout) v.findViewById(R.id.ask_dialog_prompt_layout);
        confirmText = (TextView) v.findViewById(R.id.ask_dialog_confirm_text);
        cancelText = (TextView) v.findViewById(R.id.ask_dialog_cancel_text);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgColor(int msgColor) {
        this.msgColor = msgColor;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setPromptColor(int promptColor) {
        this.promptColor = promptColor;
    }

    public void setOktext(String oktext) {
        this.oktext = oktext;
    }

    public void setOktextColor(int oktextColor) {
        this.oktextColor = oktextColor;
    }

    public void setCanceltext(String canceltext) {
        this.canceltext = canceltext;
    }

    public void setCanceltextColor(int canceltextColor) {
        this.canceltextColor = canceltextColor;
    }

    public void setHaveprompt(boolean haveprompt) {
        this.haveprompt = haveprompt;
    }

}
