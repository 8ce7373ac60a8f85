/*
 * Wraps a standard AlertDialog with a title, a message, a "确定" button and a "取消" button. Only the
 * confirm button calls the optional IAffirmButton listener.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pribeza.appointcoursesystem.interfaceSelect.IAffirmButton;

/**
 * 简单询问框：标题、内容、“确定”“取消”，确定时回调 IAffirmButton.PositiveButton()。
 */
public class BasicAlertDialog {

    private Context context;
    private IAffirmButton listener;

    public BasicAlertDialog(Context context) {
        this.context = context;
    }

    public void setListener(IAffirmButton listener) {
        this.listener = listener;
    }

    /**
     * Builds a new AlertDialog on every call, so it can be shown repeatedly. The listener is read
     * at click time, so calling setListener after showDialog still takes effect. With no listener
     * set, the confirm button only closes the dialog. The cancel button has no handler and just
     * closes it.
     */
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.PositiveButton();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
