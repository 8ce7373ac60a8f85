/*
 * Holds one follower entry, with an id, avatar, name, integer level, a followed flag and a
 * verified string, and makes it Parcelable, with FollowerBeanCreator as the reading side.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @title 老师粉丝列表实体类；
 */
public class FollowerBean implements Parcelable{

	String uid;
	String avatar;
	String name;
	int teacherLevel;
	boolean followed;
	String verified;

	/**
	 * Package-private fields let this separate creator fill the bean without going through the
	 * setters.
	 */
	public static final Creator<FollowerBean> CREATOR = new FollowerBeanCreator();

	public String getAvatar() {
		return avatar;
	}

	public boolean getFollowed() {
		return followed;
	}

	public String getName() {
		return name;
	}

	public int getTeacherLevel() {
		return teacherLevel;
	}

	public String getUid() {
		return uid;
	}
	
	public String getVerified() {
		return verified;
	}
	
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTeacherLevel(int teacherLevel) {
		this.teacherLevel = teacherLevel;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVerified(String verified) {
		this.verified = verified;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag goes out first, wrapped in a one-element array for writeBooleanArray;
		// FollowerBeanCreator reads it first the same way, and the four strings and the int must
		// then follow in this exact order on both sides.
		boolean[] tempBoolean = new boolean[]{
			this.followed	
		};
		dest.writeBooleanArray(tempBoolean);
		dest.writeString(this.uid);
		dest.writeString(this.verified);
		dest.writeString(this.avatar);
		dest.writeString(this.name);
		dest.writeInt(this.teacherLevel);   
	}
	
	
}
