/*
 * Template for dialog entry animations. start asks the subclass to fill the shared AnimatorSet
 * through setupAnimation, then plays it. mDuration defaults to 700 ms and is read while
 * setupAnimation runs, so setDuration must be called before start.
 */
package com.pribeza.appointcoursesystem.utils.effects;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 对话框进场动画的基类：子类把动画放进 AnimatorSet，start 时播放
 */
public abstract class BaseEffects {

    private static final long DURATION = 700;

    protected long mDuration = DURATION;
    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    /** 把 view 的动画放进 getAnimatorSet() */
    protected abstract void setupAnimation(View view);

    public void start(View view) {
        setupAnimation(view);
        mAnimatorSet.start();
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    protected AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }
}
