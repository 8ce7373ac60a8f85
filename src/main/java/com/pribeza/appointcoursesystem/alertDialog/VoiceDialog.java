/*
 * Shows a bottom-anchored notice with the text given at construction and one button that only
 * closes it. createLayout builds and shows a new dialog each time it is called.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.utils.DisplayUtil;

public class VoiceDialog implements View.OnClickListener {

    private Activity activity;
    private AlertDialog dialog;
    private Button succeed_but;
    private String content;

    public VoiceDialog(Activity activity,String content)
    {
        this.activity = activity;
        this.content=content;
    }



    public void createLayout()
    {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_voice_reg, null);

        //创建Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Uses the same bottom gravity and mystyle window animation as TeacherDialog.
        window.setWindowAnimations(R.style.mystyle);

        // Shown before the content is set, so the attributes read next already belong to the live
        // window.
        dialog.show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 95% of the display width.
        lp.width =(int) (DisplayUtil.getWidth(activity) * 0.95);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        dialog.setContentView(v, lp);
        succeed_but= (Button) v.findViewById(R.id.voice_but);
        succeed_but.setOnClickListener(this);
        TextView succeed_txt= (TextView) v.findViewById(R.id.voice_txt);
        succeed_txt.setText(content);
    }

    @Override
    public void onClick(View view) {
        // Compares the view itself rather than its id, since succeed_but is the only view with
        // this listener.
        if(view==succeed_but)
        {
            dialog.dismiss();
        }
    }
}
