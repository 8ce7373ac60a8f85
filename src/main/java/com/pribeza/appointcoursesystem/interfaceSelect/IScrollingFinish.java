/*
 * A callback that reports a location index once scrolling has finished.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IScrollingFinish {
	void finished(int location);
}
