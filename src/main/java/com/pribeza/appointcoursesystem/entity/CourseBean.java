/*
 * Carries one course record as public fields, all strings except the double distance, and makes it
 * Parcelable so Android can pass it between components. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, 19 strings followed by the double. A Parcel is read
 * back by position, not by name.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean implements Parcelable {

	public String teacher_id;//教师Id;
	public String teacher;//老师;
	public String course_id;//课程Id;
	public String course_name;//课程名称;
	public String image;//图片;
	public String avatar;//老师头像;
	public String address;//地址;
	public String fee;//费用;
	public String course_open_count;//课程公开次数;
	public String course_collect_amount;//课程收藏数;
	public String subject_name;//科目名称;
	public String subject_id;
	/**
	 * Held as a string; TeacherCourseAdapter parses it with Integer.parseInt when it is non-empty.
	 */
	public String state;//状态;
	public String teacher_collect_amount;//老师收藏数;
	public String mtime;//课程时间;
	public String radius;//课程半径;
	public String latitude;
	public String longitude;
	public String ctime;//课程时间;
	/**
	 * The only numeric field, written last with writeDouble and read last with readDouble.
	 */
	public double distance;//距离;
	
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(teacher_id);
		dest.writeString(teacher);
		dest.writeString(course_id);
		dest.writeString(course_name);
		dest.writeString(image);
		dest.writeString(avatar);
		dest.writeString(address);
		dest.writeString(fee);
		dest.writeString(course_open_count);
		dest.writeString(course_collect_amount);
		dest.writeString(subject_name);
		dest.writeString(subject_id);
		dest.writeString(state);
		dest.writeString(teacher_collect_amount);
		dest.writeString(mtime);
		dest.writeString(radius);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(ctime);
		dest.writeDouble(distance);
	}
	/**
	 * The static field Android uses to rebuild CourseBean instances from a parcel.
	 */
	public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {  
        public CourseBean createFromParcel(Parcel in) { 
        	// Built with the default constructor and filled in the exact order the values were
        	// written.
        	CourseBean c=new CourseBean(); 
        	c.teacher_id=in.readString();
        	c.teacher=in.readString();
        	c.course_id=in.readString();
        	c.course_name=in.readString();
        	c.image=in.readString(); 
        	c.avatar=in.readString();
        	c.address=in.readString();
        	c.fee=in.readString();
        	c.course_open_count=in.readString(); 
        	c.course_collect_amount=in.readString();
        	c.subject_name=in.readString();
        	c.subject_id=in.readString();
        	c.state=in.readString();
        	c.teacher_collect_amount=in.readString(); 
        	c.mtime=in.readString();
        	c.radius=in.readString();
        	c.latitude=in.readString();
        	c.longitude=in.readString();
        	c.ctime=in.readString();
        	c.distance=in.readDouble(); 
            return c; 
        } 
        // Used when unparcelling arrays; returns an array of nulls of the given size.
        public CourseBean[] newArray(int size) { 
            return new CourseBean[size]; 
        } 
    }; 
}
