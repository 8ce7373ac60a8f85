/*
 * Collects the values of a course being edited: identity, subject, location and map view,
 * schedule, period, fee and teaching text. Fields are public and also exposed through getters and
 * setters with no checks, so any value, including null or a negative number, is stored as given.
 * Strings start as null and numbers as 0 until set.
 */
package com.pribeza.appointcoursesystem.entity;

import org.json.JSONArray;

public class EditCourseInfo {
	/**
	 * Explicit null gives the same value Java uses for an unset String field.
	 */
	public String course_id = null;
	public String course_name = null;
	/**
	 * Subject id and name are separate fields; nothing here keeps them matched.
	 */
	public int sbjArray_id;
	public String sbjArray_name = null;
	public String introduce = null;
	/**
	 * Style is an int here, while DemandBean stores its style as a String.
	 */
	public int style;
	public String province = null;
	public String area = null;
	public String area_code = null;
	/**
	 * A whole number here, while CourseBean holds its radius as a String.
	 */
	public int radius;
	/**
	 * Unset coordinates read as 0.0, which a getter cannot tell apart from a real position at 0,0.
	 */
	public double latitude;
	public double longitude;
	/**
	 * setTimeArray stores the caller's JSONArray itself, so later edits to that array show here.
	 */
	public JSONArray timeArray = null;
	public int lesson_period;
	public int lesson_period_1_5;// ：课程分期_1~5
	public int fee;// 费用
	public String teaching_method;// ：教学方式
	public String teaching_content;// ：教学内容
	public String target;// ：教学目标
	/**
	 * The deltas are kept beside the centre coordinates as plain doubles and read 0.0 until set.
	 */
	public double latitudeDelta;
	public double longitudeDelta;
	public String address;// ：地址描述
	/**
	 * A double here, while DetailsCourseBean keeps zoom_level as a String.
	 */
	public double zoom_level;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getArea_code() {
		return area_code;
	}

	public String getCourse_id() {
		return course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public int getFee() {
		return fee;
	}

	public String getIntroduce() {
		return introduce;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLatitudeDelta() {
		return latitudeDelta;
	}

	public int getLesson_period() {
		return lesson_period;
	}

	public int getLesson_period_1_5() {
		return lesson_period_1_5;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLongitudeDelta() {
		return longitudeDelta;
	}

	public String getProvince() {
		return province;
	}

	public int getRadius() {
		return radius;
	}

	public int getSbjArray_id() {
		return sbjArray_id;
	}

	public String getSbjArray_name() {
		return sbjArray_name;
	}

	public int getStyle() {
		return style;
	}

	public String getTarget() {
		return target;
	}

	public String getTeaching_content() {
		return teaching_content;
	}

	public String getTeaching_method() {
		return teaching_method;
	}

	public JSONArray getTimeArray() {
		return timeArray;
	}

	public double getZoom_level() {
		return zoom_level;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	/**
	 * Accepts any int, including 0 or negatives.
	 */
	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * No range check: values outside -90 to 90 are stored as given.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLatitudeDelta(double latitudeDelta) {
		this.latitudeDelta = latitudeDelta;
	}

	public void setLesson_period(int lesson_period) {
		this.lesson_period = lesson_period;
	}

	public void setLesson_period_1_5(int lesson_period_1_5) {
		this.lesson_period_1_5 = lesson_period_1_5;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLongitudeDelta(double longitudeDelta) {
		this.longitudeDelta = longitudeDelta;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * Accepts any int, including 0 or negatives.
	 */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setSbjArray_id(int sbjArray_id) {
		this.sbjArray_id = sbjArray_id;
	}

	public void setSbjArray_name(String sbjArray_name) {
		this.sbjArray_name = sbjArray_name;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTeaching_content(String teaching_content) {
		this.teaching_content = teaching_content;
	}

	public void setTeaching_method(String teaching_method) {
		this.teaching_method = teaching_method;
	}

	/**
	 * Stores the reference, not a copy of the array.
	 */
	public void setTimeArray(JSONArray timeArray) {
		this.timeArray = timeArray;
	}

	public void setZoom_level(double zoom_level) {
		this.zoom_level = zoom_level;
	}

}
