package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption: holds the options the app sets.
 */
public class LocationClientOption {

    /** 定位模式 */
    public enum LocationMode {
        Battery_Saving
    }

    LocationMode locationMode;
    boolean openGps;
    String coorType;
    int scanSpan;
    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }
}
