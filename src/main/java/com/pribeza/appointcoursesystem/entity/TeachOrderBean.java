/*
 * Holds the orders shown to a logged-in teacher: course, appointment and order counts as Strings
 * plus the list of order records. It has the same parcel layout as TeachCourseBean. It differs
 * only in the list's element type, TeachStudentOrderInfo.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//以老师身份登录后所对应的订单内容
public class TeachOrderBean implements Parcelable {
    String course_count;//老师课程数量
    String appointment_count;//老师预约数量
    String order_count;//该老师的所有订单数
    ArrayList<TeachStudentOrderInfo> orders;//老师订单信息

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public String getAppointment_count() {
        return appointment_count;
    }

    public void setAppointment_count(String appointment_count) {
        this.appointment_count = appointment_count;
    }

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public ArrayList<TeachStudentOrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<TeachStudentOrderInfo> orders) {
        this.orders = orders;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three Strings go first and the list last, and createFromParcel reads them in this
        // same order. A null orders list is written as a null marker that reads back as null.
        dest.writeString(course_count);
        dest.writeString(appointment_count);
        dest.writeString(order_count);
        dest.writeList(orders);
    }

    public static final Creator<TeachOrderBean> CREATOR = new Creator<TeachOrderBean>() {
        @Override
        public TeachOrderBean createFromParcel(Parcel in) {
            TeachOrderBean bean = new TeachOrderBean();
            bean.course_count=in.readString();
            bean.appointment_count=in.readString();
            bean.order_count=in.readString();
            // readArrayList rebuilds each element by using the supplied class loader to find its
            // class from the name stored by writeList.
            bean.orders=in.readArrayList(getClass().getClassLoader());
            return bean;
        }

        @Override
        public TeachOrderBean[] newArray(int size) {
            return new TeachOrderBean[size];
        }
    };
}
