/*
 * Shows a confirm/cancel sheet anchored to the bottom of the screen. Confirm closes it and starts
 * taking a photo through CameraImage for the same activity; cancel only closes it. Each call to
 * createLayout builds and shows a new AlertDialog, and the class itself handles clicks for both
 * buttons.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.camera.CameraImage;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;

public class TeacherDialog implements View.OnClickListener{

    private  Activity activity;
    private AlertDialog dialog;

    public TeacherDialog(Activity activity)
    {
        this.activity = activity;
    }


    public   void createLayout(){

        View v = LayoutInflater.from(activity).inflate(R.layout.teacher_dialog_view, null);

        //创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialog = builder.create();
        Window window = dialog.getWindow();

        //设置弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        //点击外部取消
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its content is set. The window attributes are read after the
        // show and passed in with the content view.
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 95% of the display, e.g. 1080 px gives 1026 px.
        lp.width =(int) (DisplayUtil.getWidth(activity) * 0.95);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);

        LinearLayout teacher_dialog_confirm_layout = (LinearLayout) v.findViewById(R.id.teacher_dialog_confirm_layout);
        LinearLayout teacher_dialog_cancel_layout = (LinearLayout) v.findViewById(R.id.teacher_dialog_cancel_layout);


        teacher_dialog_confirm_layout.setOnClickListener(this);
        teacher_dialog_cancel_layout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id because one listener serves both button layouts.
        if(v.getId()== R.id.teacher_dialog_confirm_layout)
        {
            dialog.dismiss();
            CameraImage cameraImage =new CameraImage(activity);
            cameraImage.doTakePhoto();
        }
        else if(v.getId()== R.id.teacher_dialog_cancel_layout)
        {
            dialog.dismiss();
        }
    }
}
