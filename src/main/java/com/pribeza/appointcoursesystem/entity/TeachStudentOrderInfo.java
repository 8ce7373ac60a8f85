/*
 * Parcelable that stores nothing: writeToParcel is empty and CREATOR.createFromParcel builds a new
 * empty instance without reading, so a student order passed through a Parcel arrives blank.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//老师订单信息内的学生订单
public class TeachStudentOrderInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TeachStudentOrderInfo> CREATOR = new Creator<TeachStudentOrderInfo>() {
        @Override
        public TeachStudentOrderInfo createFromParcel(Parcel in) {
            return new TeachStudentOrderInfo();
        }

        @Override
        public TeachStudentOrderInfo[] newArray(int size) {
            return new TeachStudentOrderInfo[size];
        }
    };
}
