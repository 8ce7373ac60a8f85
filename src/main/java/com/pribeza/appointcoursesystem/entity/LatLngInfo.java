/*
 * Carries one location: province, district, area name and code, latitude, longitude and a
 * millisecond timestamp. It can pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * by position.
 */
package com.pribeza.appointcoursesystem.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 省、市、区、纬度、经度
 */
public class LatLngInfo implements Parcelable {

    private String province;
    private String default_area;
    private String default_area_code;
    private String district;
    private double Latitude;
    private double Longitude;
    /**
     * Set only through its setter; the five-argument constructor leaves it at 0 and leaves
     * default_area_code null.
     */
    private long currentTimeMillis;

    public LatLngInfo() {
    }

    /**
     * Parameter order is province, district, area, which differs from the field order, so
     * positional callers must follow this signature.
     */
    public LatLngInfo(String province, String district, String default_area, double Latitude, double Longitude) {
        this.province = province;
        this.default_area = default_area;
        this.district = district;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDefault_area() {
        return default_area;
    }

    public void setDefault_area(String default_area) {
        this.default_area = default_area;
    }

    public String getDefault_area_code() {
        return default_area_code;
    }

    public void setDefault_area_code(String default_area_code) {
        this.default_area_code = default_area_code;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(default_area);
        // district goes third here although it is declared fourth; createFromParcel reads it third
        // as well.
        dest.writeString(district);
        dest.writeString(default_area_code);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        // Written last, so it must also be read last; adding a field means putting it at the same
        // position in both methods.
        dest.writeLong(currentTimeMillis);
    }

    public static final Creator<LatLngInfo> CREATOR = new Creator<LatLngInfo>() {
        @Override
        public LatLngInfo[] newArray(int size) {
            return new LatLngInfo[size];
        }

        @Override
        public LatLngInfo createFromParcel(Parcel source) {
            // Starts from the no-argument constructor and assigns the private fields directly. It
            // reads province, area, district, code, latitude, longitude and timestamp, in exactly
            // the order they were written.
            LatLngInfo latLngInfo = new LatLngInfo();
            latLngInfo.province = source.readString();
            latLngInfo.default_area = source.readString();
            latLngInfo.district = source.readString();
            latLngInfo.default_area_code = source.readString();
            latLngInfo.Latitude = source.readDouble();
            latLngInfo.Longitude = source.readDouble();
            latLngInfo.currentTimeMillis = source.readLong();
            return latLngInfo;
        }
    };
}
