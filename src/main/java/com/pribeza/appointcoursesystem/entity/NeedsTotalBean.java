/*
 * Wraps a resolved count and a total count, both kept as strings, together with a list of NeedBean
 * entries. It passes them between components as a Parcelable in the order resolved, all, rqs.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NeedsTotalBean implements Parcelable {

    //已经解决数量
    private String resolved;
    //所有数量
    private String all;
    //每项一个
    private ArrayList<NeedBean> rqs;

    public String getResolved() {
        return resolved;
    }

    public void setResolved(String resolved) {
        this.resolved = resolved;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public ArrayList<NeedBean> getRqs() {
        return rqs;
    }

    public void setRqs(ArrayList<NeedBean> rqs) {
        this.rqs = rqs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resolved);
        dest.writeString(all);
        // writeList records each element with type information so it can be rebuilt; every element
        // must be a type a Parcel can write.
        dest.writeList(rqs);
    }

    public static final Creator<NeedsTotalBean> CREATOR = new Creator<NeedsTotalBean>() {

        @Override
        public NeedsTotalBean[] newArray(int size) {
            return new NeedsTotalBean[size];
        }

        @Override
        public NeedsTotalBean createFromParcel(Parcel source) {
            NeedsTotalBean needsTotalBean = new NeedsTotalBean();
            needsTotalBean.resolved = source.readString();
            needsTotalBean.all = source.readString();
            // Uses the anonymous Creator's class loader to resolve the list's element classes. If
            // writeList was given null, readArrayList returns null, so rqs can come back null.
            needsTotalBean.rqs = source.readArrayList(getClass().getClassLoader());
            return needsTotalBean;
        }
    };

}
