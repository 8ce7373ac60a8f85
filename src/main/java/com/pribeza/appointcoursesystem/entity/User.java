/*
 * Mutable record of a user's profile, location and account flags. It is exposed both as public
 * fields and through matching getters and setters, which read and write the same fields with no
 * checks. Nothing ties one field to another, so callers may set them in any order.
 */
package com.pribeza.appointcoursesystem.entity;

import java.util.LinkedList;

public class User {

	public int follower_count;

	public String avatar;
	public String teaching_years;
	public String area;
	/**
	 * Starts as an empty string, so getIntro returns "" rather than null until setIntro stores
	 * something else, which may itself be null.
	 */
	public String intro = "";

	public String default_area;

	/**
	 * The location fields use boxed Double, so each stays null until set; unboxing an unset value
	 * into a double throws NullPointerException.
	 */
	public Double longitude;

	public Double radius;
	public String speciality;
	public Double zoom_level;
	public String address;
	public String user;
	public Double longitudeDelta;
	public String teaching_features;
	public String verify_time;
	/**
	 * Held as an int here, whereas TeacherBaseInfo keeps verified as text.
	 */
	public int verified;
	public String phone;
	public Double latitude;
	/**
	 * Starts at 0 explicitly; the other int fields such as follower_count, verified and user_id
	 * also start at 0 through the language default.
	 */
	public int gender = 0;
	public String personality;
	public Double latitudeDelta;
	public String qualification;
	/**
	 * The getter and setter pass this list by reference, so changes made on either side show up on
	 * the other.
	 */
	public LinkedList<String> qualification_images;
	public String education_backgroung;
	/**
	 * False until setPaypwd_set is called, as for any boolean field.
	 */
	public boolean paypwd_set;
	public int user_id;

	public String getAddress() {

		return address;
	}

	public String getArea() {

		return area;
	}

	public String getAvatar() {

		return avatar;
	}
	public String getDefault_area() {
		return default_area;
	}
	public String getEducation_backgroung() {

		return education_backgroung;
	}
	public int getFollower_count() {

		return follower_count;
	}
	public int getGender() {

		return gender;
	}
	public String getIntro() {

		return intro;
	}

	public Double getLatitude() {

		return latitude;
	}
	public Double getLatitudeDelta() {

		return latitudeDelta;
	}

	public Double getLongitude() {

		return longitude;
	}

	public Double getLongitudeDelta() {

		return longitudeDelta;
	}


	public String getPersonality() {

		return personality;
	}

	public String getPhone() {

		return phone;
	}
	public String getQualification() {
		return qualification;
	}

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public LinkedList<String> getQualification_images() {
		return qualification_images;
	}

	public Double getRadius() {
		return radius;
	}

	public String getSpeciality() {
		return speciality;
	}


	public String getTeaching_features() {
		return teaching_features;
	}

	public String getTeaching_years() {

		return teaching_years;
	}

	public String getUser() {

		return user;
	}

	public int getUser_id() {

		return user_id;
	}

	public int getVerified() {

		return verified;
	}

	public String getVerify_time() {

		return verify_time;
	}

	/**
	 * May return null, because zoom_level has no default.
	 */
	public Double getZoom_level() {

		return zoom_level;
	}

	public boolean isPaypwd_set() {

		return paypwd_set;
	}

	public void setAddress(String address) {

		this.address = address;
	}

	public void setArea(String area) {

		this.area = area;
	}

	public void setAvatar(String avatar) {

		this.avatar = avatar;
	}

	public void setDefault_area(String default_area) {
		this.default_area = default_area;
	}

	public void setEducation_backgroung(String education_backgroung) {

		this.education_backgroung = education_backgroung;
	}

	public void setFollower_count(int follower_count) {

		this.follower_count = follower_count;
	}

	public void setGender(int gender) {

		this.gender = gender;
	}
	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setIntro(String intro) {

		this.intro = intro;
	}

	public void setLatitude(Double latitude) {

		this.latitude = latitude;
	}
	public void setLatitudeDelta(Double latitudeDelta) {

		this.latitudeDelta = latitudeDelta;
	}

	public void setLongitude(Double longitude) {

		this.longitude = longitude;
	}
	public void setLongitudeDelta(Double longitudeDelta) {

		this.longitudeDelta = longitudeDelta;
	}

	public void setPaypwd_set(boolean paypwd_set) {
		this.paypwd_set = paypwd_set;
	}
	public void setPersonality(String personality) {

		this.personality = personality;
	}
	public void setPhone(String phone) {

		this.phone = phone;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}
	public void setQualification_images(LinkedList<String> qualification_images) {
		// Keeps the caller's list rather than a copy.
		this.qualification_images = qualification_images;
	}
	public void setRadius(Double radius) {
		this.radius = radius;
	}
	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public void setTeaching_features(String teaching_features) {
		this.teaching_features = teaching_features;
	}

	public void setTeaching_years(String teaching_years) {

		this.teaching_years = teaching_years;
	}
	public void setUser(String user) {

		this.user = user;
	}

	public void setUser_id(int user_id) {

		this.user_id = user_id;
	}

	public void setVerified(int verified) {

		this.verified = verified;
	}

	public void setVerify_time(String verify_time) {

		this.verify_time = verify_time;
	}

	public void setZoom_level(Double zoom_level) {

		this.zoom_level = zoom_level;
	}

}
