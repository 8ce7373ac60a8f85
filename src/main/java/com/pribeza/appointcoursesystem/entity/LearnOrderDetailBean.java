/*
 * Holds the detail of one order: course and teacher identifiers and names, money and count values
 * kept as strings, a state string, a list of ChildOrderBean sub-orders and two evaluation flags.
 * It is Parcelable so it can pass between Android components; writeToParcel writes the fields in a
 * fixed sequence and LearnOrderDetailBeanCreator reads them back in that same sequence into the
 * package-private fields.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @title 学生课程详情界面实体类
 */
public class LearnOrderDetailBean implements Parcelable{

	/**
	 * Amounts and counts are stored as strings; callers that compute with them must parse them
	 * first.
	 */
	String course_collect_amount;
	String course_image;
	String course_open_count;
	String fee;
	String id;
	String lesson_count;
	String price;
	String refund_asset;
	String state;
	String student_balance;
	String subject;
	String subject_id;
	ArrayList<ChildOrderBean> suborder;//子订单数组
	String teacher;
	String teacher_id;
	String title;

	/**
	 * eva1 and evaluation are not written one by one but together, as a single two-element boolean
	 * array at the very end of the parcel.
	 */
	boolean eva1;
	
	boolean evaluation;

	/**
	 * Found by Android under the name CREATOR when this bean is read from a Parcel.
	 */
	public static final Creator<LearnOrderDetailBean> CREATOR = new LearnOrderDetailBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	public String getCourse_collect_amount() {
		return course_collect_amount;
	}

	public String getCourse_image() {
		return course_image;
	}

	public String getCourse_open_count() {
		return course_open_count;
	}

	public String getFee() {
		return fee;
	}

	public String getId() {
		return id;
	}

	public String getLesson_count() {
		return lesson_count;
	}

	public String getPrice() {
		return price;
	}

	public String getRefund_asset() {
		return refund_asset;
	}

	public String getState() {
		return state;
	}

	public String getStudent_balance() {
		return student_balance;
	}

	public String getSubject() {
		return subject;
	}

	public String getSubject_id() {
		return subject_id;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bean.
	 */
	public ArrayList<ChildOrderBean> getSuborder() {
		return suborder;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isEva1() {
		return eva1;
	}
	
	public boolean isEvaluation() {
		return evaluation;
	}

	public void setCourse_collect_amount(String courseCollectAmount) {
		course_collect_amount = courseCollectAmount;
	}

	public void setCourse_image(String courseImage) {
		course_image = courseImage;
	}

	public void setCourse_open_count(String courseOpenCount) {
		course_open_count = courseOpenCount;
	}

	public void setEva1(boolean eva1) {
		this.eva1 = eva1;
	}
	
	public void setEvaluation(boolean evaluation) {
		this.evaluation = evaluation;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLesson_count(String lessonCount) {
		lesson_count = lessonCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRefund_asset(String refundAsset) {
		refund_asset = refundAsset;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStudent_balance(String studentBalance) {
		student_balance = studentBalance;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSubject_id(String subjectId) {
		subject_id = subjectId;
	}

	public void setSuborder(ArrayList<ChildOrderBean> suborder) {
		this.suborder = suborder;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTeacher_id(String teacherId) {
		teacher_id = teacherId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The wire order starts here; note it differs from the field declaration order, and
		// LearnOrderDetailBeanCreator must match this sequence, not the declarations.
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.fee);
		dest.writeString(this.course_image);
		dest.writeString(this.teacher);
		dest.writeString(this.teacher_id);
		dest.writeString(this.subject);
		dest.writeString(this.subject_id);
		dest.writeString(this.course_open_count);
		dest.writeString(this.course_collect_amount);
		dest.writeString(this.lesson_count);
		dest.writeString(this.price);
		dest.writeString(this.refund_asset);
		dest.writeString(this.state);
		// writeList writes each element by its own runtime type, so every ChildOrderBean must be
		// something Parcel can write, and the reader must be able to load its class.
		dest.writeList(this.suborder);
		dest.writeString(this.student_balance);
		// Index 0 is eva1 and index 1 is evaluation; the creator reads a two-element array and
		// unpacks it by the same indices.
		boolean[] tempBoolean = new boolean[]{
			this.eva1, this.evaluation	
		};
		dest.writeBooleanArray(tempBoolean);
	}	


}
