/*
 * Recreates a SupContent by reading its three nested Parcelables in the order they were written.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class SupContentCreator implements Parcelable.Creator<SupContent>{

	@Override
	public SupContent createFromParcel(Parcel source) {
		SupContent content = new SupContent();
		// Each read uses its part's class loader so the class name recorded in the parcel can be
		// resolved.
		content.themes = source.readParcelable(SupContentThemes.class.getClassLoader());
		content.teacher = source.readParcelable(SupContentTeacher.class.getClassLoader());
		content.course = source.readParcelable(SupContentCourse.class.getClassLoader());
		return content;
	}

	@Override
	public SupContent[] newArray(int size) {
		return new SupContent[size];
	}

}
