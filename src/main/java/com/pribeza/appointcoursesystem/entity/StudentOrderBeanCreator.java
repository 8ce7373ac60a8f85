/*
 * Rebuilds a StudentOrderBean from a Parcel: three strings, then the order list read with this
 * creator's class loader, all assigned straight to the package-private fields.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class StudentOrderBeanCreator implements Parcelable.Creator<StudentOrderBean>{

	@Override
	public StudentOrderBean createFromParcel(Parcel source) {
		StudentOrderBean bean = new StudentOrderBean();
		bean.all = source.readString();
		bean.appointment_count = source.readString();
		bean.order_count = source.readString();
		// The untyped list is assigned to the LearnStudentOrderInfo list without a check.
		bean.orders = source.readArrayList(getClass().getClassLoader());
		return bean;
	}

	@Override
	public StudentOrderBean[] newArray(int size) {
		return new StudentOrderBean[size];
	}
	
}
