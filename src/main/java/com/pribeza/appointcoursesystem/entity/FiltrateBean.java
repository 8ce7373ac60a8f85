/*
 * Holds a subject id and name, an integer range, a latitude/longitude pair and two place-name
 * strings in mutable fields, and lets them travel between Android components as a Parcelable.
 * writeToParcel flattens the seven fields in a fixed order, and FiltrateBeanCreator, reached
 * through CREATOR, reads them back in that same order straight into the package-private fields.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FiltrateBean implements android.os.Parcelable {

	/**
	 * Android looks up this static field by the name CREATOR when unparceling; the creator is a
	 * separate class in the same package, which is why the fields below have package access
	 * instead of private.
	 */
	public static final Parcelable.Creator<FiltrateBean> CREATOR = new FiltrateBeanCreator();

	String subjectId;
	String subjectName;
	/**
	 * Numeric fields start at 0 until set, so a range or position of 0 cannot be told apart from
	 * one never assigned.
	 */
	int range;
	double currentLatitude;
	double currentLongitude; 
	String locationName;
	String addressName;


	public String getAddressName() {
		return addressName;
	}

	public double getCurrentLatitude() {
		return currentLatitude;
	}

	public double getCurrentLongitude() {
		return currentLongitude;
	}

	public String getLocationName() {
		return locationName;
	}

	public int getRange() {
		return range;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}


	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public void setCurrentLatitude(double currentLatitude) {
		this.currentLatitude = currentLatitude;
	}

	public void setCurrentLongitude(double currentLongitude) {
		this.currentLongitude = currentLongitude;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}


	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the wire format: FiltrateBeanCreator reads in exactly this order, so
		// reordering, adding or removing a write must be mirrored there or every later value
		// shifts.
		dest.writeString(this.subjectId);
		dest.writeString(this.subjectName);
		dest.writeInt(this.range);
		dest.writeDouble(this.currentLatitude);
		dest.writeDouble(this.currentLongitude);
		dest.writeString(this.locationName);
		dest.writeString(this.addressName);
	}
	
	
}
