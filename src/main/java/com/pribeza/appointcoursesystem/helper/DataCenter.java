/*
 * A singleton, created lazily, that one page fills and another reads. The setters store
 * references, so a reader gets the same list object the writer passed in, not a copy.
 */
package com.pribeza.appointcoursesystem.helper;

import com.pribeza.appointcoursesystem.entity.CourseBean;

import java.util.ArrayList;

/**
 * 课程列表页交给它的列表和地图的数据：附近的课程、所在坐标和范围（米）
 */
public class DataCenter {

	private static DataCenter instance;

	private ArrayList<CourseBean> courses;
	/**
	 * Coordinates default to 0.0 until a setter runs, so a reader cannot tell an unset position
	 * from a real position at 0,0.
	 */
	private double latitude;
	private double longitude;
	private int range;

	public static DataCenter getInstance() {
		if (instance == null) {
			instance = new DataCenter();
		}
		return instance;
	}

	/** 还没有时为 null */
	public ArrayList<CourseBean> getCourses() {
		return courses;
	}

	public void setCourses(ArrayList<CourseBean> courses) {
		this.courses = courses;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setRange(int range) {
		this.range = range;
	}
}
