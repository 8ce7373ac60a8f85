/*
 * Animation listener attached to each ArcLayout child. Only the instance built with isLast true
 * does anything: when its animation ends, it posts clearChildAnimations.
 */
package com.pribeza.appointcoursesystem.menu;

import android.view.animation.Animation;

/**
 * 最后一个子项的动画结束时清掉所有子项的动画
 */
class ChildAnimationListener implements Animation.AnimationListener {

	private final ArcLayout layout;
	private final boolean isLast;

	ChildAnimationListener(ArcLayout layout, boolean isLast) {
		this.layout = layout;
		this.isLast = isLast;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (isLast) {
			// Posting runs the clear after this animation callback has returned, not while it is
			// still running.
			layout.post(new Runnable() {
				@Override
				public void run() {
					layout.clearChildAnimations();
				}
			});
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
