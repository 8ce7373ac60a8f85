/*
 * Callbacks to change header text with an id, and to toggle an add menu on a BaseScrollListView
 * using three boolean flags.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

import com.pribeza.appointcoursesystem.overwrite.base.BaseScrollListView;

public interface IUpdateHeadOrMenu {
	void changeHead(String xText, String id);

	void changeAddMenu(BaseScrollListView view, boolean isShow, boolean isAdd, boolean isRight);
}
