/*
 * Search callbacks: one refreshes a header with a count and text, the other finishes with an
 * object.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IRefreshSearch {
	void refrechHead(int countNum,String str);
	void finishSingle(Object str);
}
