/*
 * Wraps one item of the home selection feed: a type string plus an ad list, a single course and a
 * single ad, any of which may be null. Getters and setters expose the fields. The Parcel methods
 * write and read them in one fixed order so the object can be passed between Android components.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//首页精选内的对象
public class SuperiorBean implements Parcelable {
    String item_type;
    ArrayList<ImageBean> ads;
    CourseBean course;
    ImageBean ad;

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public ArrayList<ImageBean> getAds() {
        return ads;
    }

    public void setAds(ArrayList<ImageBean> ads) {
        this.ads = ads;
    }

    public CourseBean getCourse() {
        return course;
    }

    public void setCourse(CourseBean course) {
        this.course = course;
    }

    public ImageBean getAd() {
        return ad;
    }

    public void setAd(ImageBean ad) {
        this.ad = ad;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is item_type, ads, course, ad, and createFromParcel reads back in exactly this
        // order. writeList records each element's type with its value. writeParcelable writes the
        // class name first, or a null marker when the field is null.
        dest.writeString(item_type);
        dest.writeList(ads);
        dest.writeParcelable(course,flags);
        dest.writeParcelable(ad,flags);
    }
    public static final Creator<SuperiorBean> CREATOR = new Creator<SuperiorBean>() {
        @Override
        public SuperiorBean createFromParcel(Parcel in) {
            SuperiorBean supBean = new SuperiorBean();
            supBean.item_type=in.readString();
            // readArrayList needs a class loader to rebuild the ImageBean elements; the loader of
            // the enclosing Creator class is passed here.
            supBean.ads=in.readArrayList(getClass().getClassLoader());
            // A null written for course or ad comes back as null here.
            supBean.course=in.readParcelable(CourseBean.class.getClassLoader());
            supBean.ad=in.readParcelable(ImageBean.class.getClassLoader());
            return supBean;
        }

        @Override
        public SuperiorBean[] newArray(int size) {
            return new SuperiorBean[size];
        }
    };
}
