/*
 * Carries one favourite-course entry as ten public string fields and makes it Parcelable.
 * writeToParcel and createFromParcel must list the fields in the same order, because values are
 * read back by position; adding a field means changing both.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程收藏实体类
 * 
 */
public class FavoriteCourseBean implements Parcelable {

	public String subject_name;
	public String fee;
	public String avatar;
	public String title;
	public String subject_id;
	public String course_open_count;
	public String nickname;
	public String id;
	public String course_collect_amount;
	public String course_image;

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(subject_name);
		dest.writeString(fee);
		dest.writeString(avatar);
		dest.writeString(title);
		dest.writeString(subject_id);
		dest.writeString(course_open_count);
		dest.writeString(nickname);
		dest.writeString(id);
		dest.writeString(course_collect_amount);
		dest.writeString(course_image);
	}

	/**
	 * The static field Android uses to rebuild instances from a parcel; the reads mirror the write
	 * order above.
	 */
	public static final Parcelable.Creator<FavoriteCourseBean> CREATOR = new Parcelable.Creator<FavoriteCourseBean>() {
		public FavoriteCourseBean createFromParcel(Parcel in) {
			FavoriteCourseBean c = new FavoriteCourseBean();
			c.subject_name = in.readString();
			c.fee = in.readString();
			c.avatar = in.readString();
			c.title = in.readString();
			c.subject_id = in.readString();
			c.course_open_count = in.readString();
			c.nickname = in.readString();
			c.id = in.readString();
			c.course_collect_amount = in.readString();
			c.course_image = in.readString();
			return c;
		}

		// Returns an array of nulls of the requested size when unparcelling arrays.
		public FavoriteCourseBean[] newArray(int size) {
			return new FavoriteCourseBean[size];
		}
	};
}
