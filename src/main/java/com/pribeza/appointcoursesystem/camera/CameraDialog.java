/*
 * Bottom-sheet dialog offering take photo, pick from gallery, or cancel. A button press first
 * closes the sheet. It then forwards to CameraImage, whose camera or gallery result comes back
 * through the Activity's onActivityResult.
 */
package com.pribeza.appointcoursesystem.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;

/**
 * 底部弹出框：拍照、从相册选择或取消。
 */
public class CameraDialog implements View.OnClickListener {

    private Activity activity;
    private CameraImage cameraImage;
    private AlertDialog dialog;

    public CameraDialog(Activity activity, CameraImage cameraImage) {
        this.activity = activity;
        this.cameraImage = cameraImage;
    }

    /**
     * 创建并显示，title 为 null 时保留布局中的标题
     */
    public void creatView(String title) {
        // Each call inflates a new view and creates a new dialog, replacing the dialog field that
        // onClick dismisses.
        View popView = LayoutInflater.from(activity).inflate(R.layout.dialog_view, null);
        if (title != null) {
            ((TextView) popView.findViewById(R.id.tabl_view)).setText(title);
        }

        dialog = new AlertDialog.Builder(activity).create();
        Window window = dialog.getWindow();
        // Gravity and the window animation are set before show.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The content view is applied after show, with the width widened to match the parent so
        // the sheet spans the bottom edge.
        dialog.setContentView(popView, lp);

        // All three buttons share onClick, which tells them apart by view id.
        popView.findViewById(R.id.takePhoto).setOnClickListener(this);
        popView.findViewById(R.id.selectPhoto).setOnClickListener(this);
        popView.findViewById(R.id.cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for every button. The cancel button has no branch, so it
        // only closes the sheet.
        dialog.dismiss();
        if (v.getId() == R.id.takePhoto) {
            cameraImage.doTakePhoto();
        } else if (v.getId() == R.id.selectPhoto) {
            cameraImage.doPickPhoto();
        }
    }
}
