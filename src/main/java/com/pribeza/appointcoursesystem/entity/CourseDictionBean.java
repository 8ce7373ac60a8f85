/*
 * Holds one course time-slot entry as a value string and a name string, both public and mutable.
 */
package com.pribeza.appointcoursesystem.entity;

/**
 * 课程时间段范围
 * */
public class CourseDictionBean {
	
	public String Value;
	public String Name;
}
