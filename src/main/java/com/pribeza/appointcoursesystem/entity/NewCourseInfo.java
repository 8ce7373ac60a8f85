/*
 * Collects the values that describe one course: title, subject, teaching details, fee, lesson
 * length, enrolment count, an address with a map position and two delta values, region codes and a
 * JSON array of times. Every field is public and also has a getter and setter, so callers may read
 * or write either way; nothing is validated, converted or derived here. Unlike the Parcelable
 * beans in this package, it cannot be put in a Parcel, and the times stay an org.json JSONArray
 * rather than typed objects.
 */
package com.pribeza.appointcoursesystem.entity;

import org.json.JSONArray;

public class NewCourseInfo {

	/**
	 * Object fields start as null whether or not they are initialized explicitly, so the null
	 * initializers change nothing.
	 */
	public String course_id = null;
	public String title = null;
	/**
	 * Numeric fields default to 0 until set, so a 0 fee, radius or count cannot be told apart from
	 * one never assigned.
	 */
	public int style;
	public int radius;
	public String introduce = null;
	public String teaching_method;
	public int lesson_period;
	public int fee;
	public String subject_name = null;
	public String subject_id = null;
	public int recruit_number;
	public String target;
	public String teaching_content;
	public String address;
	public double zoom_level;
	public double latitude;
	/**
	 * The delta values are kept apart from latitude and longitude and are not computed from them
	 * anywhere in this class.
	 */
	public double latitudeDelta;
	public double longitude;
	public double longitudeDelta;
	public String province = null;
	public String area_code = null;
	public String area = null;
	/**
	 * lesson_period_1_5 is a separate int from lesson_period with its own accessors; nothing here
	 * keeps the two in step.
	 */
	public int lesson_period_1_5;
	/**
	 * The array is stored and handed out by reference, so edits made through getTimeArray change
	 * this object's times.
	 */
	public JSONArray timeArray = null;
	
	/**
	 * Leaves every field at its initial value: null for objects, 0 for numbers.
	 */
	public NewCourseInfo() {
		
	}
	
	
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

	
	public int getRecruit_number() {
		return recruit_number;
	}
	
	public int getStyle() {
		return style;
	}
	
	public String getSubject_id() {
		return subject_id;
	}
	
	public String getSubject_name() {
		return subject_name;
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
	
	/**
	 * Returns the stored JSONArray itself, not a copy, and may return null if it was never set.
	 */
	public JSONArray getTimeArray() {
		return timeArray;
	}
	

	public String getTitle() {
		return title;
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

	public void setArea_code(String areaCode) {
		area_code = areaCode;
	}

	public void setCourse_id(String courseId) {
		course_id = courseId;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLatitudeDelta(double latitudeDelta) {
		this.latitudeDelta = latitudeDelta;
	}

	public void setLesson_period(int lessonPeriod) {
		lesson_period = lessonPeriod;
	}

	public void setLesson_period_1_5(int lessonPeriod_1_5) {
		lesson_period_1_5 = lessonPeriod_1_5;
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

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setRecruit_number(int recruitNumber) {
		recruit_number = recruitNumber;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setSubject_id(String subjectId) {
		subject_id = subjectId;
	}

	public void setSubject_name(String subjectName) {
		subject_name = subjectName;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setTeaching_content(String teachingContent) {
		teaching_content = teachingContent;
	}

	public void setTeaching_method(String teachingMethod) {
		teaching_method = teachingMethod;
	}

	public void setTimeArray(JSONArray timeArray) {
		this.timeArray = timeArray;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZoom_level(double zoomLevel) {
		zoom_level = zoomLevel;
	}
	
	
	
	
}
