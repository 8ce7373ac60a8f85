/*
 * Callbacks ScrollDirectionView fires once a scroll passes its threshold.
 */
package com.pribeza.appointcoursesystem.overwrite.scrolllistview;

public interface ScrollDirectionListener {
	public void onScrollUp();
	public void onScrollDown();
}
