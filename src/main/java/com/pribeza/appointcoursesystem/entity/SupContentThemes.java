/*
 * Parcelable without fields: nothing is written to the Parcel, and CREATOR makes a fresh empty
 * instance on the reading side, so a themes object passed this way carries no data.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//首页精选内的专题
public class SupContentThemes implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SupContentThemes> CREATOR = new Creator<SupContentThemes>() {
        @Override
        public SupContentThemes createFromParcel(Parcel in) {
            return new SupContentThemes();
        }

        @Override
        public SupContentThemes[] newArray(int size) {
            return new SupContentThemes[size];
        }
    };
}
