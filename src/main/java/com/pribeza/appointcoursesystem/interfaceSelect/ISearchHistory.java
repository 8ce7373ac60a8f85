/*
 * Callbacks for a history list: dismissal, and an item click with its position and text.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface ISearchHistory {
	void onDismiss();
	void onClickItem(int location,String str);
}
