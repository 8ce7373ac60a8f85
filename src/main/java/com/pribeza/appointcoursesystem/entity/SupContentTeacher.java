/*
 * Parcelable with no fields of its own: writeToParcel writes nothing and CREATOR.createFromParcel
 * returns a new empty instance, so only the type survives a Parcel round trip.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//首页精选内的老师
public class SupContentTeacher implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SupContentTeacher> CREATOR = new Creator<SupContentTeacher>() {
        @Override
        public SupContentTeacher createFromParcel(Parcel in) {
            return new SupContentTeacher();
        }

        @Override
        public SupContentTeacher[] newArray(int size) {
            return new SupContentTeacher[size];
        }
    };
}
