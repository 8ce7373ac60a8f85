/*
 * Holds one course entry's ids, names, fee, state, count strings and image references, and carries
 * it between Android components as a Parcelable. writeToParcel writes fourteen values in a fixed
 * order and SpecialBeanCreator reads them back in that order into the package-private fields.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialBean implements Parcelable{

	/**
	 * Counts here are strings while ids, fee and state are ints; the write and read sides must use
	 * matching writeString or writeInt calls at each position.
	 */
	String course_open_count;
	String image;
	String subject_name;
	String address;
	int course_id;
	String teacher;
	int teacher_id;
	int fee;
	String course_name;
	int subject_id;
	String course_collect_amount;
	int state;
	String avatar;//老师头像；
	String course_comment_count;//课程评价数目；

	/**
	 * Found by Android under the name CREATOR when this bean is read from a Parcel.
	 */
	public static final Parcelable.Creator<SpecialBean> CREATOR = new SpecialBeanCreator();


	public String getAddress() {
		return address;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCourse_collect_amount() {
		return course_collect_amount;
	}

	public String getCourse_comment_count() {
		return course_comment_count;
	}

	public int getCourse_id() {
		return course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public String getCourse_open_count() {
		return course_open_count;
	}

	public int getFee() {
		return fee;
	}

	public String getImage() {
		return image;
	}

	public int getState() {
		return state;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public String getTeacher() {
		return teacher;
	}

	public int getTeacher_id() {
		return teacher_id;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCourse_collect_amount(String courseCollectAmount) {
		course_collect_amount = courseCollectAmount;
	}

	public void setCourse_comment_count(String courseCommentCount) {
		course_comment_count = courseCommentCount;
	}

	public void setCourse_id(int courseId) {
		course_id = courseId;
	}

	public void setCourse_name(String courseName) {
		course_name = courseName;
	}

	public void setCourse_open_count(String courseOpenCount) {
		course_open_count = courseOpenCount;
	}

	public void setFee(int fee) {
		this.fee = fee;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubject_id(int subjectId) {
		subject_id = subjectId;
	}

	public void setSubject_name(String subjectName) {
		subject_name = subjectName;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTeacher_id(int teacherId) {
		teacher_id = teacherId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Wire order: for example, swapping the fee and teacher_id writes would hand the creator
		// fee's value as teacher_id with no error, since both slots hold ints.
		dest.writeString(this.course_open_count);
		dest.writeString(this.image);
		dest.writeString(this.subject_name);
		dest.writeString(this.address);
		dest.writeInt(this.course_id);
		dest.writeString(this.teacher);
		// Same field as this.teacher_id; its slot sits between teacher and fee.
		dest.writeInt(teacher_id);
		dest.writeInt(this.fee);
		dest.writeString(this.course_name);
		dest.writeInt(this.subject_id);
		dest.writeString(this.course_collect_amount);
		dest.writeInt(this.state);
		dest.writeString(this.avatar);
		dest.writeString(this.course_comment_count);
 	}

}
