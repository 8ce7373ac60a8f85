/*
 * Groups a themes part, a teacher part and a course part into one Parcelable object. writeToParcel
 * nests each part with writeParcelable, which records the part's class name with its data, and
 * SupContentCreator reads the three back in the same order.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SupContent implements Parcelable{

	SupContentThemes themes;
	SupContentTeacher teacher;
	SupContentCourse course;

	public static final Parcelable.Creator<SupContent> CREATOR = new SupContentCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	public SupContentCourse getCourse() {
		return course;
	}

	public SupContentTeacher getTeacher() {
		return teacher;
	}

	public SupContentThemes getThemes() {
		return themes;
	}

	public void setCourse(SupContentCourse course) {
		this.course = course;
	}

	public void setTeacher(SupContentTeacher teacher) {
		this.teacher = teacher;
	}

	public void setThemes(SupContentThemes themes) {
		this.themes = themes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Themes, teacher, course is also the read order in SupContentCreator; the flags are
		// passed on to each nested write.
		dest.writeParcelable(this.themes, flags);
		dest.writeParcelable(this.teacher, flags);
		dest.writeParcelable(this.course, flags);
	}

	
	
}
