package com.pribeza.appointcoursesystem.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.pribeza.appointcoursesystem.utils.GuideManager;

/**
 * 页面上的引导图（同 GuideManager）
 */
public class GuideHelper extends GuideManager {

    /** 课程详情的引导，同 addDetailsCourseGuide */
    public static void showDetailsCourseGuide(Activity activity, RelativeLayout layout) {
        addDetailsCourseGuide(activity, layout);
    }
}
