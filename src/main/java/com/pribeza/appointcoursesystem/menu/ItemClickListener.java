/*
 * Wraps a menu item's own click listener. animateItem runs on the tapped item with 400 and on
 * every other child with 300, and the tapped item's animation gets an end listener that posts
 * clearItemAnimations. The menu button then plays the rotation, and the wrapped listener, if there
 * is one, receives the click.
 */
package com.pribeza.appointcoursesystem.menu;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;

/**
 * 点击菜单项：被点的项放大淡出，其余缩小淡出，菜单收起，再交给原来的点击监听
 */
class ItemClickListener implements OnClickListener {

	private final ArcMenu menu;
	private final OnClickListener listener;

	ItemClickListener(ArcMenu menu, OnClickListener listener) {
		this.menu = menu;
		this.listener = listener;
	}

	@Override
	public void onClick(View clicked) {
		Animation animation = menu.animateItem(clicked, true, 400);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				menu.post(new Runnable() {
					@Override
					public void run() {
						menu.clearItemAnimations();
					}
				});
			}
		});
		for (int i = 0; i < menu.arcLayout.getChildCount(); i++) {
			View item = menu.arcLayout.getChildAt(i);
			if (item != clicked) {
				menu.animateItem(item, false, 300);
			}
		}
		menu.arcLayout.invalidate();
		menu.menuButton.startAnimation(ArcMenu.createRotateAnimation(true));
		// The wrapped listener runs at once, while the animations are still playing, not after
		// they end.
		if (listener != null) {
			listener.onClick(clicked);
		}
	}
}
