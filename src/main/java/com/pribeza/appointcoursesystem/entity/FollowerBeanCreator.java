/*
 * Recreates a FollowerBean from a Parcel in the exact order FollowerBean.writeToParcel used,
 * starting with the followed flag.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class FollowerBeanCreator implements Parcelable.Creator<FollowerBean>{

	@Override
	public FollowerBean createFromParcel(Parcel source) {
		FollowerBean bean = new FollowerBean();
		
		// readBooleanArray needs an array of the same length as the one written, here one element.
		boolean[] tempBoolean = new boolean[1];
		source.readBooleanArray(tempBoolean);
		bean.followed = tempBoolean[0];
		bean.uid = source.readString();
		bean.verified = source.readString();
		bean.avatar = source.readString();
		bean.name = source.readString();
		bean.teacherLevel = source.readInt();
		return bean;
	}

	@Override
	public FollowerBean[] newArray(int size) {
		return new FollowerBean[size];
	}

}
