/*
 * Supplies a course identifier, as a String, to whoever holds the implementation.
 */
package com.pribeza.appointcoursesystem.interfaceSelect;

public interface IGetIdInfo {
	String getCourseId();
	   
}
