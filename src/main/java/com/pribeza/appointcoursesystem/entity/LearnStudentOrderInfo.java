/*
 * Holds one student order: id, fee, title, price, state, lesson count and teacher name, all as
 * strings, plus a flag for whether it has been evaluated. It is a Parcelable, so writeToParcel and
 * createFromParcel must keep the same field order. The flag travels last, wrapped in a one-element
 * boolean array.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学生订单信息
 */
public class LearnStudentOrderInfo implements Parcelable {
	//课程id
    private String oid;
    //费用
    private String fee; 
    //课程标题
    private String title; 
    //课程金额
    private String price; 
    //订单状态
    private String state; 
    //课程总课时
    private String lesson_count; 
    //老师姓名
    private String teacher;
    //是否已评价
    private boolean evaluation;
    
	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLesson_count() {
		return lesson_count;
	}

	public void setLesson_count(String lesson_count) {
		this.lesson_count = lesson_count;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}
	

	public boolean isEvaluation() {
		return evaluation;
	}

	public void setEvaluation(boolean evaluation) {
		this.evaluation = evaluation;
	}

	@Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(oid);
        dest.writeString(fee);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(state);
        dest.writeString(lesson_count);
        dest.writeString(teacher);
        // Wraps the flag in a one-element array, so the reading side must allocate an array of
        // exactly that length to receive it.
        dest.writeBooleanArray(new boolean[]{evaluation});
    }
    public static final Creator<LearnStudentOrderInfo> CREATOR = new Creator<LearnStudentOrderInfo>() {  
  
        @Override  
        public LearnStudentOrderInfo[] newArray(int size) {  
            return new LearnStudentOrderInfo[size];
        }  
          
        @Override  
        public LearnStudentOrderInfo createFromParcel(Parcel source) {  
        	// Reads in write order: oid, fee, title, price, state, lesson_count, teacher, then the
        	// flag.
        	LearnStudentOrderInfo order=new LearnStudentOrderInfo();  
        	order.oid = source.readString();
        	order.fee = source.readString();
        	order.title = source.readString();
        	order.price = source.readString();
        	order.state = source.readString();
        	order.lesson_count = source.readString();
        	order.teacher = source.readString();
            // readBooleanArray fills a preallocated array and requires its length to match the one
            // stored in the parcel, so this size must stay 1.
            boolean[] student = new boolean[1];
            source.readBooleanArray(student);
            order.evaluation = student[0];
            return order;
        }  
    };
}
