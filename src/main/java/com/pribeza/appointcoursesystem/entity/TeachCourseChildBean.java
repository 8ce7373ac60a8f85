/*
 * Describes one course as seen by a teacher: identifiers, names of the subject and its top-level
 * subject, counters kept as Strings, an image, comments and an availability flag. Plain getters
 * and setters expose every field. writeToParcel and CREATOR form one round trip over the twelve
 * fields in the same order. The boolean travels as a one-element boolean array, while the other
 * eleven fields are Strings.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

//老师对应的课程bean
public class TeachCourseChildBean implements Parcelable {
    String id;//课程id
    String name;//课程名称
    /**
     * Defaults to false when not set; it is the only non-String field and needs the array handling
     * in the Parcel methods.
     */
    boolean available;
    String subject_lv1_name;
    String subject_lv1_id;
    String subject_name;
    /**
     * The counters are Strings, so any arithmetic on them needs parsing by the caller.
     */
    String course_open_count;
    String follower_amount;
    String student_amount;
    String unread_msg_amount;
    String image;
    String comments;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUnread_msg_amount() {
        return unread_msg_amount;
    }

    public void setUnread_msg_amount(String unread_msg_amount) {
        this.unread_msg_amount = unread_msg_amount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStudent_amount() {
        return student_amount;
    }

    public void setStudent_amount(String student_amount) {
        this.student_amount = student_amount;
    }

    public String getCourse_open_count() {
        return course_open_count;
    }

    public void setCourse_open_count(String course_open_count) {
        this.course_open_count = course_open_count;
    }

    public String getFollower_amount() {
        return follower_amount;
    }

    public void setFollower_amount(String follower_amount) {
        this.follower_amount = follower_amount;
    }

    public String getSubject_lv1_id() {
        return subject_lv1_id;
    }

    public void setSubject_lv1_id(String subject_lv1_id) {
        this.subject_lv1_id = subject_lv1_id;
    }

    public String getSubject_lv1_name() {
        return subject_lv1_name;
    }

    public void setSubject_lv1_name(String subject_lv1_name) {
        this.subject_lv1_name = subject_lv1_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout: id, name, available, then the nine
        // remaining Strings from subject_lv1_name to comments.
        dest.writeString(id);
        dest.writeString(name);
        // writeBooleanArray writes the array length and then each flag as an int; for available
        // true that is length 1 followed by 1.
        dest.writeBooleanArray(new boolean[]{available});
        dest.writeString(subject_lv1_name);
        dest.writeString(subject_lv1_id);
        dest.writeString(subject_name);
        dest.writeString(course_open_count);
        dest.writeString(follower_amount);
        dest.writeString(student_amount);
        dest.writeString(unread_msg_amount);
        dest.writeString(image);
        dest.writeString(comments);
    }

    public static final Creator<TeachCourseChildBean> CREATOR = new Creator<TeachCourseChildBean>() {
        @Override
        public TeachCourseChildBean createFromParcel(Parcel in) {
            TeachCourseChildBean bean = new TeachCourseChildBean();
            bean.id = in.readString();
            bean.name = in.readString();
            // The array must have length 1 to match what was written; readBooleanArray throws when
            // the written length differs from the length of the array passed in.
            boolean[] boo = new boolean[1];
            in.readBooleanArray(boo);
            // For example, a parcel written with available false yields boo[0] false, and every
            // later String read stays aligned.
            bean.available = boo[0];
            // These reads follow writeToParcel one for one; adding a field means adding it at the
            // same position in both places.
            bean.subject_lv1_name=in.readString();
            bean.subject_lv1_id=in.readString();
            bean.subject_name=in.readString();
            bean.course_open_count=in.readString();
            bean.follower_amount=in.readString();
            bean.student_amount=in.readString();
            bean.unread_msg_amount=in.readString();
            bean.image=in.readString();
            bean.comments=in.readString();
            return bean;
        }

        @Override
        public TeachCourseChildBean[] newArray(int size) {
            return new TeachCourseChildBean[size];
        }
    };
}
