package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one location result. The stand-in has no
 * positioning, so every result is "no fix": no city, no address, and Baidu's 4.9E-324 for both
 * coordinates, unless a test sets a city, a latitude and a longitude and hands it to
 * {@link LocationClient#setFix}.
 */
public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
