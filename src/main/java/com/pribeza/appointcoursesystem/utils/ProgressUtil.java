/*
 * Shows or hides a progress view. Showing restarts the dialog_image_progress animation, loaded
 * with MyApplication.msCurrent as the context, and makes the view visible; hiding stops the
 * animation and sets the view GONE. A null view is ignored.
 */
package com.pribeza.appointcoursesystem.utils;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.pribeza.appointcoursesystem.R;
import com.pribeza.appointcoursesystem.common.MyApplication;

public class ProgressUtil {

    /***
     * @param currentProgress * 需要显示的视图
     * @param isopen 是否显示
     */
    public static void progressMethod(View currentProgress, boolean isopen) {
        if (currentProgress != null) {
            if (isopen) {
                // Clearing first makes an animation that is already running restart from its
                // beginning.
                currentProgress.clearAnimation();
                currentProgress.startAnimation(AnimationUtils
                        .loadAnimation(
                                MyApplication.msCurrent,
                                R.anim.dialog_image_progress
                        ));
                currentProgress.setVisibility(View.VISIBLE);
            } else {
                currentProgress.clearAnimation();
                currentProgress.setVisibility(View.GONE);
            }
        }
    }
}
