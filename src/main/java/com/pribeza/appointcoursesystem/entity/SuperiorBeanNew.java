/*
 * Holds the home page selection data as two lists, banners and content, with getters, setters and
 * Parcel support. Both lists are written with writeList and read back with readArrayList in the
 * same order, banners first. Each element type must itself be writable into a Parcel.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SuperiorBeanNew implements Parcelable {
    ArrayList<SupBanners> banners;
    ArrayList<SupContent> content;

    public ArrayList<SupBanners> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<SupBanners> banners) {
        this.banners = banners;
    }

    public ArrayList<SupContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<SupContent> content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two lines without swapping the reads in CREATOR would load banners into
        // content and content into banners.
        dest.writeList(banners);
        dest.writeList(content);
    }

    public static final Creator<SuperiorBeanNew> CREATOR = new Creator<SuperiorBeanNew>() {
        @Override
        public SuperiorBeanNew createFromParcel(Parcel in) {
            SuperiorBeanNew supBean = new SuperiorBeanNew();
            // Element types are not checked at read time; the raw list is assigned straight to the
            // typed field.
            supBean.banners = in.readArrayList(getClass().getClassLoader());
            supBean.content = in.readArrayList(getClass().getClassLoader());
            return supBean;
        }

        @Override
        public SuperiorBeanNew[] newArray(int size) {
            return new SuperiorBeanNew[size];
        }
    };
}
