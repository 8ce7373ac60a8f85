/*
 * Base class for full-screen dialogs that can animate when they appear. The constructor runs the
 * subclass hooks initView, initData and initListener in that order, then registers a show
 * listener. On show, the listener plays the chosen Effectstype animation on dialog_layout.
 * Subclasses must assign dialog_layout in initView for the animation to run. isContextChanged and
 * the static destroy hook let singleton dialogs react when the current screen changes or their
 * Activity ends.
 */
package com.pribeza.appointcoursesystem.alertDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.pribeza.appointcoursesystem.common.MyApplication;
import com.pribeza.appointcoursesystem.utils.effects.Effectstype;

/**
 * 带弹出动画的对话框基类：构造时依次调用 initView/initData/initListener，显示时对 dialog_layout 播放动画。
 */
public abstract class BaseDialog extends Dialog {

    /** 创建对话框时的 Context */
    protected Context _last_context;
    /** 播放弹出动画的视图，由子类在 initView 中赋值 */
    protected View dialog_layout;

    /**
     * Null means no show animation. It is set through setEffectType and read only when the dialog
     * is shown, so it can be changed between shows.
     */
    private Effectstype type = null;

    /**
     * The three hooks run inside this super constructor, before the subclass's own field
     * initializers. A subclass field written in initView but also given an initializer would be
     * reset afterwards, so setup belongs in the hooks.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        _last_context = context;
        initView();
        initData();
        initListener();
        // Starting the animation on show rather than here means each show replays it. With no type
        // or no layout the dialog simply appears without animation.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (type != null && dialog_layout != null) {
                    type.getAnimator().start(dialog_layout);
                }
            }
        });
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * 设置弹出动画
     */
    public void setEffectType(Effectstype type) {
        this.type = type;
    }

    /**
     * 当前界面（MyApplication.msCurrent）是否已不是创建时的 Context
     */
    public boolean isContextChanged() {
        // This is a reference comparison. A dialog built on one Activity reports true as soon as
        // MyApplication.msCurrent points at another, which is what ProgressDialog.getInstance uses
        // to rebuild.
        return _last_context != MyApplication.msCurrent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to match the parent in both directions, so the content layout
        // decides what is visible.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    /** 页面销毁时执行一次 release：单例对话框借此放开已结束的页面 */
    static void onActivityDestroyed(final Activity activity, final Runnable release) {
        // A package-private helper. Registered callbacks hear about every Activity in the
        // application. The callback unregisters itself before running release, so release runs at
        // most once for each registration.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {}
            @Override
            public void onActivityStarted(Activity a) {}
            @Override
            public void onActivityResumed(Activity a) {}
            @Override
            public void onActivityPaused(Activity a) {}
            @Override
            public void onActivityStopped(Activity a) {}
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override
            public void onActivityDestroyed(Activity a) {
                // Only the Activity passed in triggers release. Destroy events for any other
                // Activity are ignored.
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    release.run();
                }
            }
        });
    }
}
