package com.pribeza.appointcoursesystem.wheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() entry notifies when scrolling starts.</p>
 * <p>The onScrollingFinished() entry notifies when wheel has stopped.</p>
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
