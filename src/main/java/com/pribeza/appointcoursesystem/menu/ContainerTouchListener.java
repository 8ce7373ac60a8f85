/*
 * On each ACTION_DOWN it calls toggleMenu with the layout's current expanded flag. It returns
 * false so the touch still reaches the view's other handling.
 */
package com.pribeza.appointcoursesystem.menu;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下菜单按钮时展开或收起菜单
 */
class ContainerTouchListener implements View.OnTouchListener {

	private final ArcMenu menu;

	ContainerTouchListener(ArcMenu menu) {
		this.menu = menu;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			menu.toggleMenu(menu.arcLayout.isExpanded());
		}
		return false;
	}
}
