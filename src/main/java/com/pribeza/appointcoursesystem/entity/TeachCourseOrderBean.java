/*
 * Holds the orders for one course as viewed by a teacher: three order counts as Strings and the
 * order list. Getters and setters wrap the fields. The Parcel methods write the counts and then
 * the list, and CREATOR reads them back in the same order.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//老师基于课程id进行查询的课程订单bean
public class TeachCourseOrderBean implements Parcelable{
    String all;//全部订单个数
    String learning;//进行中订单个数，讲课订单的时候传入的值
    String completed;//已完成订单个数
    ArrayList<TeachStudentOrderInfo> orders;//老师订单信息

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getLearning() {
        return learning;
    }

    public void setLearning(String learning) {
        this.learning = learning;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public ArrayList<TeachStudentOrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<TeachStudentOrderInfo> orders) {
        this.orders = orders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null count String comes back as null. Parcels are positional, so the order all,
        // learning, completed, orders must match the reads in createFromParcel.
        dest.writeString(all);
        dest.writeString(learning);
        dest.writeString(completed);
        dest.writeList(orders);
    }
    public static final Creator<TeachCourseOrderBean> CREATOR = new Creator<TeachCourseOrderBean>() {
        @Override
        public TeachCourseOrderBean createFromParcel(Parcel in) {
            TeachCourseOrderBean bean = new TeachCourseOrderBean();
            bean.all=in.readString();
            bean.learning=in.readString();
            bean.completed=in.readString();
            // The list elements are expected to be TeachStudentOrderInfo. readArrayList rebuilds
            // them with the given class loader and does not check their type against the field.
            bean.orders=in.readArrayList(getClass().getClassLoader());
            return bean;
        }

        @Override
        public TeachCourseOrderBean[] newArray(int size) {
            return new TeachCourseOrderBean[size];
        }
    };
}
