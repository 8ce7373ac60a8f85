/*
 * Starts activities with an optional Bundle and Intent flags, optionally for a result, then
 * applies the transition chosen by the static animationType. Every public forward method builds
 * its Intent through isForward and calls skipAnim right after starting the activity, because
 * overridePendingTransition only affects a transition when it follows startActivity.
 */
package com.pribeza.appointcoursesystem.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribeza.appointcoursesystem.R;

public class SkipManager {

    //默认动画 push_left_in
    private static int animationType = 0;

    /**
     * 跳转页面（默认）
     *
     * @param activity
     * @param cls
     */
    public static void forward(Activity activity, Class<?> cls) {
        // Casting null to Bundle selects the four-argument overload, and -1 means no flags are
        // added.
        forward(activity, cls, (Bundle) null, -1);
    }


    public static void forward(Activity activity, Class<?> cls, Bundle bundle) {
        forward(activity, cls, bundle, -1);
    }

    /**
     * 跳转页面
     *
     * @param activity
     * @param cls
     * @param bundle
     * @param flage    活动开启的模式
     */
    public static void forward(Activity activity, Class<?> cls, Bundle bundle, int flage) {
        activity.startActivity(isForward(activity, cls, bundle, flage));
        skipAnim(activity);
    }

    /**
     * 可返回值的页面跳转
     *
     * @param activity
     * @param cls
     * @param bundle
     * @param flage
     * @param requestCode
     */
    public static void forwardRequestCode(Activity activity, Class<?> cls, Bundle bundle, int flage, int requestCode) {
        activity.startActivityForResult(isForward(activity, cls, bundle, flage), requestCode);
        skipAnim(activity);
    }

    /**
     * 带有请求返回值的跳转
     *
     * @param activity
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public final static void forwardRequestCode(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(isForward(activity, cls, bundle, -1), requestCode);
        skipAnim(activity);
    }

    /**
     * A null cls yields a null Intent; otherwise the bundle's extras and the flags are copied onto
     * a new Intent.
     */
    private static Intent isForward(Activity activity, Class<?> cls, Bundle bundle, int flage) {
        Intent intent = null;
        if (cls == null) {
            return null;
        } else {
            intent = new Intent(activity, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }

            // Only positive values are added, so the -1 passed by the shorter overloads skips
            // flags, and so does 0.
            if (flage > 0) {
                intent.addFlags(flage);
            }

            return intent;
        }
    }

    /**
     * 跳转页面,设置动画
     *
     * @param activity
     */
    private static void skipAnim(Activity activity) {
        // These defaults apply when animationType is 0 or any value the switch does not list; for
        // example, 5 keeps push_left_in and push_left_out.
        int animationIn = R.anim.push_left_in;
        int animationOut = R.anim.push_left_out;
        switch (animationType) {
            case 1://左进左出
                animationIn = R.anim.push_left_in;
                animationOut = R.anim.push_left_out;
                break;
            case 2://右进
                animationIn = R.anim.push_right_in;
                animationOut = R.anim.push_right_in;
                break;
            case 3://弹出
                animationIn = R.anim.pop_in;
                animationOut = R.anim.pop_out;
                break;

        }
        activity.overridePendingTransition(animationIn, animationOut);
    }


    /**
     * 设置动画类型
     *
     * @param animationType
     */
    public void setAnimationType(int animationType) {
        // This writes the static field, so the chosen type applies to every later transition made
        // by any caller.
        SkipManager.animationType = animationType;
    }

}
