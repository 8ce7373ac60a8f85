/*
 * Carries a teacher's course summary: three counts kept as Strings and the list of that teacher's
 * courses. Accessors wrap the fields. The Parcel methods write the three Strings and then the
 * list, and CREATOR reads them back in the same order.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//以老师身份登录后获取老师下的课程
public class TeachCourseBean implements Parcelable {
    String course_count;//老师课程数量
    String appointment_count;//老师预约数量
    String order_count;//该课程下的所有订单数
    /**
     * Each element is a TeachCourseChildBean, which is itself Parcelable, so writeList can store
     * it by class name and contents.
     */
    ArrayList<TeachCourseChildBean> courses;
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

    public ArrayList<TeachCourseChildBean> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<TeachCourseChildBean> courses) {
        this.courses = courses;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null count String stays null after the round trip. A null courses list is written as a
        // null marker, and readArrayList returns null for it.
        dest.writeString(course_count);
        dest.writeString(appointment_count);
        dest.writeString(order_count);
        dest.writeList(courses);
    }
    public static final Creator<TeachCourseBean> CREATOR = new Creator<TeachCourseBean>() {
        @Override
        public TeachCourseBean createFromParcel(Parcel in) {
            TeachCourseBean bean = new TeachCourseBean();
            bean.course_count=in.readString();
            bean.appointment_count=in.readString();
            bean.order_count=in.readString();
            // The class loader supplied here is used to resolve each list element's class when it
            // is rebuilt.
            bean.courses= in.readArrayList(getClass().getClassLoader());
            return bean;
        }

        @Override
        public TeachCourseBean[] newArray(int size) {
            return new TeachCourseBean[size];
        }
    };
}
