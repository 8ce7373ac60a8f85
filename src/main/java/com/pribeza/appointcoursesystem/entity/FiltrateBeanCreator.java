/*
 * Rebuilds a FiltrateBean from a Parcel by reading its seven values in the order
 * FiltrateBean.writeToParcel wrote them, assigning the bean's package-private fields directly
 * since both classes share a package.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

class FiltrateBeanCreator implements Parcelable.Creator<FiltrateBean>{

	@Override
	public FiltrateBean createFromParcel(Parcel source) {
		FiltrateBean bean = new FiltrateBean();
		bean.subjectId = source.readString();
		bean.subjectName = source.readString();
		bean.range = source.readInt();
		bean.currentLatitude = source.readDouble();
		bean.currentLongitude = source.readDouble();
		bean.locationName = source.readString();
		bean.addressName = source.readString();
		return bean;
	}

	@Override
	public FiltrateBean[] newArray(int size) {
		return new FiltrateBean[size];
	}

}
