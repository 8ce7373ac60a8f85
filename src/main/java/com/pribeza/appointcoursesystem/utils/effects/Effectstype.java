/*
 * Two slide-in effects that differ only in the sign of direction. getAnimator builds a new
 * BaseEffects that moves the view's translationY from ±300 px to 0 while fading alpha from 0 to 1.
 */
package com.pribeza.appointcoursesystem.utils.effects;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 对话框进场动画类型：Slidetop 从上方滑入，SlideBottom 从下方滑入（同时淡入）
 */
public enum Effectstype {

    Slidetop(-1), SlideBottom(1);

    /** 滑入的距离（像素） */
    private static final float SLIDE_DISTANCE = 300;

    /** -1 从上方，1 从下方 */
    private final int direction;

    Effectstype(int direction) {
        this.direction = direction;
    }

    /** 新建这种效果的动画 */
    public BaseEffects getAnimator() {
        return new BaseEffects() {
            @Override
            protected void setupAnimation(View view) {
                // The fade lasts 1.5 times the slide: with the default 700 ms, the slide ends at
                // 700 ms and the fade at 1050 ms. Slidetop starts 300 px above and SlideBottom 300
                // px below.
                getAnimatorSet().playTogether(
                        ObjectAnimator.ofFloat(view, "translationY", direction * SLIDE_DISTANCE, 0).setDuration(mDuration),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(mDuration * 3 / 2));
            }
        };
    }
}
