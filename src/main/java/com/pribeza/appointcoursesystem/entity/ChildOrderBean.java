/*
 * Parcelable child-order record with name, modify_time and state strings. The fields are
 * package-private and exposed only through getters, so outside this package they are filled only
 * by CREATOR when the object is unparcelled.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//子订单
public class ChildOrderBean implements Parcelable {
    String name;
    String modify_time;
    String state;

    public String getName() {
        return name;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel: name, modify_time, state.
        // Reordering either side would swap the values.
        dest.writeString(name);
        dest.writeString(modify_time);
        dest.writeString(state);
    }

    public static final Creator<ChildOrderBean> CREATOR = new Creator<ChildOrderBean>() {
        @Override
        public ChildOrderBean createFromParcel(Parcel in) {
            ChildOrderBean bean = new ChildOrderBean();
            bean.name = in.readString();
            bean.modify_time = in.readString();
            bean.state = in.readString();
            return bean;
        }

        @Override
        public ChildOrderBean[] newArray(int size) {
            return new ChildOrderBean[size];
        }
    };
}
