/*
 * Holds one course entry as twelve package-private fields with no accessors, and moves it between
 * Android components through a Parcel. writeToParcel flattens the fields in a fixed order, and
 * CREATOR builds a new instance by reading them back in that same order. The two method bodies
 * must therefore change together.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//新增课程对应实体
public class SupContentCourse implements Parcelable {
    int course_open_count;
    String image;
    String subject_name;
    String address;
    int course_id;
    int fee;
    String course_name;
    int subject_id;
    int course_collect_amount;
    String item_type;
    int state;
    String avatar;

    @Override
    public int describeContents() {
        // Zero means the parcelled form carries no file descriptors; every field is a primitive
        // int or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six ints and six Strings are written interleaved. CREATOR must call readInt and
        // readString in exactly this sequence, or later values shift into the wrong fields. A null
        // String round-trips as null.
        dest.writeInt(course_open_count);
        dest.writeString(image);
        dest.writeString(subject_name);
        dest.writeString(address);
        dest.writeInt(course_id);
        dest.writeInt(fee);
        dest.writeString(course_name);
        dest.writeInt(subject_id);
        dest.writeInt(course_collect_amount);
        dest.writeString(item_type);
        dest.writeInt(state);
        dest.writeString(avatar);
    }


    public static final Creator<SupContentCourse> CREATOR = new Creator<SupContentCourse>() {
        @Override
        public SupContentCourse createFromParcel(Parcel in) {
            // Builds the object through the default constructor and assigns fields directly,
            // mirroring writeToParcel step for step.
            SupContentCourse supContentCourse = new SupContentCourse();
            supContentCourse.course_open_count = in.readInt();
            supContentCourse.image = in.readString();
            supContentCourse.subject_name = in.readString();
            supContentCourse.address = in.readString();
            supContentCourse.course_id = in.readInt();
            supContentCourse.fee = in.readInt();
            supContentCourse.course_name = in.readString();
            supContentCourse.subject_id = in.readInt();
            supContentCourse.course_collect_amount = in.readInt();
            supContentCourse.item_type = in.readString();
            supContentCourse.state = in.readInt();
            supContentCourse.avatar = in.readString();
            return supContentCourse;
        }

        @Override
        public SupContentCourse[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable array
            // reading expects.
            return new SupContentCourse[size];
        }
    };
}
