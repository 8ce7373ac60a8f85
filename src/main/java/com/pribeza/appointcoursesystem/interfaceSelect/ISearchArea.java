/*
 * A single callback that reports the clicked item's position.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface ISearchArea {
	void onClickItem(int location);
}
