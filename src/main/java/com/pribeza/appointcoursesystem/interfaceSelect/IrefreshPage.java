/*
 * A single refresh callback that takes an integer flag chosen by the caller.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IrefreshPage {
	 void refresh(int flag);
}
