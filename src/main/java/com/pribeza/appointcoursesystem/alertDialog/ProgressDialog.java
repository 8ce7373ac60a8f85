/*
 * Shared, non-cancellable loading dialog that is rebuilt whenever MyApplication.msCurrent changes.
 * It inflates the progress layout into dialog_layout, so BaseDialog can animate it. It starts or
 * stops the image animation through ProgressUtil around each show and dismiss.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.ProgressUtil;

/**
 * 全局加载框：绑定当前界面（MyApplication.msCurrent），请求网络时显示，不可取消。
 */
public class ProgressDialog extends BaseDialog {

    /**
     * Replaced by getInstance whenever the current screen differs from the one this instance was
     * built on.
     */
    private static ProgressDialog instance;

    private ImageView progress_dialog_image;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 当前界面变化后重新创建
     */
    public static synchronized ProgressDialog getInstance() {
        // For example, the instance is built while screen A is current, then screen B becomes
        // MyApplication.msCurrent. The next call builds a new dialog on B, and the field no longer
        // references the old one.
        if (instance == null || instance.isContextChanged()) {
            instance = new ProgressDialog(MyApplication.msCurrent, R.style.progress_dialog);
        }
        return instance;
    }

    @Override
    public void initView() {
        dialog_layout = LayoutInflater.from(_last_context).inflate(R.layout.dialog_progress_layout, null);
        progress_dialog_image = (ImageView) dialog_layout.findViewById(R.id.progress_dialog_image);
        setContentView(dialog_layout);
    }

    @Override
    public void initData() {
        // Neither the back key nor an outside touch closes it, so every show needs a matching
        // dismiss from the caller.
        setCancelable(false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void show() {
        // The image animation is started before the window appears. dismiss stops it before the
        // window goes away.
        ProgressUtil.progressMethod(progress_dialog_image, true);
        super.show();
    }

    @Override
    public void dismiss() {
        ProgressUtil.progressMethod(progress_dialog_image, false);
        super.dismiss();
    }
}
