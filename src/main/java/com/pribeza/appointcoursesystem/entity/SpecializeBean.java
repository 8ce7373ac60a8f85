/*
 * Describes one specialty entry held in public fields. It parcels only part of those fields, and
 * defines equality by id and name so entries can be matched in lists or hash-based collections.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专长 父类和子类通用
 */
public class SpecializeBean implements Parcelable {
    //id
    public int id;
    //专长名称
    public String name;
    //父级id,为父级专长则为0
    public String parent_id;
    //子类图标
    public String icon_url;
    public int has_child;

    /**
     * UI selection state; it is not parceled, so a copy rebuilt from a Parcel starts false.
     */
    public boolean isSelect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only id, name, parent_id and has_child; icon_url and isSelect do not survive a
        // round trip.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(parent_id);
        dest.writeInt(has_child);
    }

    public static final Creator<SpecializeBean> CREATOR = new Creator<SpecializeBean>() {

        @Override
        public SpecializeBean[] newArray(int size) {
            return new SpecializeBean[size];
        }

        @Override
        public SpecializeBean createFromParcel(Parcel source) {
            SpecializeBean specializeBean = new SpecializeBean();
            specializeBean.id = source.readInt();
            specializeBean.name = source.readString();
            specializeBean.parent_id = source.readString();
            specializeBean.has_child = source.readInt();
            return specializeBean;
        }
    };

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null) {
            if (o instanceof SpecializeBean) {
                SpecializeBean object = (SpecializeBean) o;
                // Equality uses only id and name, the same two fields hashCode combines;
                // parent_id, icon_url, has_child and isSelect are ignored.
                if (id == object.id && name.equals(object.name)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Example: id 3 with a null name hashes to 31 * 3 + 0 = 93.
        return 31 * id + (name != null ? name.hashCode() : 0);
    }
}
