/*
 * Recreates a SpecialBean from a Parcel by reading fourteen values in exactly the order
 * SpecialBean.writeToParcel wrote them.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SpecialBeanCreator implements Parcelable.Creator<SpecialBean>{

	@Override
	public SpecialBean createFromParcel(Parcel source) {
		SpecialBean bean = new SpecialBean();
		bean.course_open_count = source.readString();
		bean.image = source.readString();
		bean.subject_name = source.readString();
		bean.address = source.readString();
		// Each read must match the type written at that slot, such as readInt for course_id, the
		// fifth value, or every later field is read from the wrong bytes.
		bean.course_id = source.readInt();
		bean.teacher = source.readString();
		bean.teacher_id = source.readInt();
		bean.fee = source.readInt();
		bean.course_name = source.readString();
		bean.subject_id = source.readInt();
		bean.course_collect_amount = source.readString();
		bean.state = source.readInt();
		bean.avatar = source.readString();
		bean.course_comment_count = source.readString();
		return bean;
	}

	@Override
	public SpecialBean[] newArray(int size) {
		return new SpecialBean[size];
	}
	
}
