/*
 * Confirmation AlertDialog that reports the outcome as one boolean. The confirm button gives true.
 * The cancel button, or cancelling the dialog, gives false. The shorter constructors fill in
 * default title and button texts and delegate to the full one. Setting the listener is also what
 * shows the dialog.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：设置监听器时弹出，确认回调 oncClick(true)，取消或返回键回调 oncClick(false)。
 */
public class CustomDialog extends AlertDialog {

    /**
     * Null until setOnClickListener is called. Outcomes before that reach callBack and are
     * dropped.
     */
    private onClickListener listener;

    /**
     * 只有提示内容，按钮为“确认”“取消”
     */
    public CustomDialog(Context context, String message) {
        this(context, "提示", "确认", "取消", message);
    }

    /**
     * @param showCancel 是否显示“取消”按钮
     */
    public CustomDialog(Context context, String title, String message, boolean showCancel) {
        this(context, title, "确认", showCancel ? "取消" : null, message);
    }

    /**
     * @param confirm 确认按钮文字
     * @param cancel  取消按钮文字，为 null 时不显示
     */
    public CustomDialog(Context context, String title, String confirm, String cancel, String message) {
        // All three outcomes funnel into callBack. For example, new CustomDialog(ctx, "t", "m",
        // false) passes a null cancel text, so only the confirm button exists, but the back key
        // still reports false through the cancel listener.
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, confirm, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack(true);
            }
        });
        if (cancel != null) {
            setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callBack(false);
                }
            });
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callBack(false);
            }
        });
    }

    private void callBack(boolean isOk) {
        if (listener != null)
            listener.oncClick(isOk);
    }

    /**
     * 设置监听器并显示对话框
     */
    public void setOnClickListener(onClickListener listener) {
        // Because this also calls show, it should come after any other setup. Calling it again
        // replaces the listener and shows the dialog again.
        this.listener = listener;
        show();
    }

    public interface onClickListener {
        void oncClick(boolean isOk);
    }
}
