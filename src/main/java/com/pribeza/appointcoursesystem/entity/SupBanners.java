/*
 * Parcelable with no fields: writeToParcel writes nothing and CREATOR.createFromParcel reads
 * nothing, so a banner sent through a Parcel comes back as a new empty instance.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//首页精选内的横幅
public class SupBanners implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SupBanners> CREATOR = new Creator<SupBanners>() {
        @Override
        public SupBanners createFromParcel(Parcel in) {
            return new SupBanners();
        }

        @Override
        public SupBanners[] newArray(int size) {
            return new SupBanners[size];
        }
    };
}
