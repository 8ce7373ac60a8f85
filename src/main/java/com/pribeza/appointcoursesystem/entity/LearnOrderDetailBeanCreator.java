/*
 * Rebuilds a LearnOrderDetailBean from a Parcel by reading the fourteen strings, the sub-order
 * list, one more string and the two-flag array in the order writeToParcel wrote them.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class LearnOrderDetailBeanCreator implements Parcelable.Creator<LearnOrderDetailBean>{

	@Override
	public LearnOrderDetailBean createFromParcel(Parcel source) {
		LearnOrderDetailBean bean = new LearnOrderDetailBean();
		bean.id = source.readString();
		bean.title = source.readString();
		bean.fee = source.readString();
		bean.course_image = source.readString();
		bean.teacher = source.readString();
		bean.teacher_id = source.readString();
		bean.subject = source.readString();
		bean.subject_id = source.readString();
		bean.course_open_count = source.readString();
		bean.course_collect_amount = source.readString();
		bean.lesson_count = source.readString();
		bean.price = source.readString();
		bean.refund_asset = source.readString();
		bean.state = source.readString();
		// readArrayList returns an untyped ArrayList that is assigned to the ChildOrderBean list
		// without a check; the loader passed is this creator's own, which has to be able to load
		// the element classes writeList recorded.
		bean.suborder = source.readArrayList(getClass().getClassLoader());
		bean.student_balance = source.readString();
		// Two elements, matching the array of eva1 then evaluation written last; a different
		// length would not match what was written.
		boolean[] tempBoolean = new boolean[2];
		source.readBooleanArray(tempBoolean);
		bean.eva1 = tempBoolean[0];
		bean.evaluation = tempBoolean[1];
		return bean;
	}

	@Override
	public LearnOrderDetailBean[] newArray(int size) {
		return new LearnOrderDetailBean[size];
	}

}
