/*
 * Bundles three summary strings with a list of LearnStudentOrderInfo entries and makes the whole
 * set Parcelable; writeToParcel sends the strings first and the list last, and
 * StudentOrderBeanCreator reads them back in that order.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @title 学生订单实体类；
 */
public class StudentOrderBean implements Parcelable{

	String all;
	String appointment_count;
	String order_count;
	ArrayList<LearnStudentOrderInfo> orders;
	
	/**
	 * Found by Android under the name CREATOR when this bean is read from a Parcel.
	 */
	public static final Creator<StudentOrderBean> CREATOR = new StudentOrderBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	public String getAll() {
		return all;
	}

	public String getAppointment_count() {
		return appointment_count;
	}

	public String getOrder_count() {
		return order_count;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this bean.
	 */
	public ArrayList<LearnStudentOrderInfo> getOrders() {
		return orders;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public void setAppointment_count(String appointmentCount) {
		appointment_count = appointmentCount;
	}

	public void setOrder_count(String orderCount) {
		order_count = orderCount;
	}

	public void setOrders(ArrayList<LearnStudentOrderInfo> orders) {
		this.orders = orders;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.all);
		dest.writeString(this.appointment_count);
		dest.writeString(this.order_count);
		// writeList writes each element by its own type, so every LearnStudentOrderInfo must be
		// something Parcel can write, and the reader must be able to load its class.
		dest.writeList(this.orders);
	}
	
}
