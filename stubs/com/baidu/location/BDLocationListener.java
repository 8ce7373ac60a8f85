package com.baidu.location;

/**
 * Stand-in for the old Baidu location SDK's BDLocationListener (the version with onReceivePoi).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
