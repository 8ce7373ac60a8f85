/*
 * Holds a demand's fields as public members with matching getters and setters, so it can be filled
 * and read either way. time is a JSONArray held by reference, fee is an int and the coordinates
 * are doubles. Nothing checks values on the way in.
 */
package com.pribeza.appointcoursesystem.entity;

import org.json.JSONArray;

public class DemandBean {
	public String name;
	public String subject_id;
	public String user_intro;
	public String goal;
	public String style;
	/**
	 * An int, so it reads 0 until set.
	 */
	public int fee;
	public String address;
	/**
	 * setTime stores the caller's array itself, so later changes to that array are visible here.
	 */
	public JSONArray time;
	public String addition;
	/**
	 * Unset coordinates read as 0.0, which a getter cannot tell apart from a real position at 0,0.
	 */
	public double latitude;
	public double longitude;
	public String subjectName;//科目名字
	
	public String getAddition() {
		return addition;
	}
	public String getAddress() {
		return address;
	}
	public int getFee() {
		return fee;
	}
	public String getGoal() {
		return goal;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	public String getStyle() {
		return style;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public String getSubject_id() {
		return subject_id;
	}
	public JSONArray getTime() {
		return time;
	}
	public String getUser_intro() {
		return user_intro;
	}
	public void setAddition(String addition) {
		this.addition = addition;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setSubjectName(String subjectname) {
		this.subjectName = subjectname;
	}
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}
	public void setTime(JSONArray time) {
		this.time = time;
	}
	public void setUser_intro(String user_intro) {
		this.user_intro = user_intro;
	}
	
	/**
	 * Prints name through addition; latitude, longitude and subjectName are left out.
	 */
	@Override
	public String toString() {
		return "DemandBean [name=" + name + ", subject_id=" + subject_id
				+ ", user_intro=" + user_intro + ", goal=" + goal + ", style="
				+ style + ", fee=" + fee + ", address=" + address + ", time="
				+ time + ", addition=" + addition + "]";
	}
	
	
}
