/*
 * Holds one shared Baidu LocationClient and the most recent fix it reported. init creates and
 * configures the client once, then requests a single fix. startLocation sets how many accepted
 * fixes to collect before the inner listener stops the client, and KeepLocation means it never
 * stops. Each accepted fix replaces curr_location and posts HandlerUtils.GPS_Result_Receive, so
 * consumers can read the getters after that message. Until a fix arrives, the getters fall back to
 * an empty string or 0.0.
 */
package com.pribeza.appointcoursesystem.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribeza.appointcoursesystem.utils.HandlerUtils;

public class LocaterSingle {

    /**
     * Null until the listener accepts its first fix with a non-null city.
     */
    BDLocation curr_location;		//最后的位置

    /**
     * Count value meaning keep receiving fixes. While _location_count holds it, startLocation
     * ignores new requests and the listener never stops the client.
     */
    public static final int KeepLocation = -1;
    /**
     * The number of accepted fixes still to collect before the listener stops the client. It is 0
     * until the first startLocation call.
     */
    private int _location_count;
    private static LocaterSingle _instance = null;

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static LocaterSingle getInstance() {
        if (_instance == null) {
            _instance = new LocaterSingle();
        }
        return _instance;
    }

    public BDLocation getCurrentLocation() {
        return curr_location;
    }

    public void setCurrentLocation(BDLocation loc) {
        curr_location = loc;
    }

    public String getCity() {
        return (curr_location != null) ? curr_location.getCity() : "";
    }

    public String getAddrStr() {
        return (curr_location != null) ? curr_location.getAddrStr() : "";
    }

    public double getLatitude() {
        return (curr_location != null) ? curr_location.getLatitude() : 0.0f;
    }

    public double getLongitude() {
        return (curr_location != null) ? curr_location.getLongitude() : 0.0f;
    }

    public void init(Context context) {
        // Because of this guard, later init calls with any context reuse the first client and its
        // options.
        if (_location_client == null) {
            _location_client = new LocationClient(context);
            _location_listener = new BDLocationListenerDate();
            _location_client.registerLocationListener(_location_listener);

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
            option.setOpenGps(true);            // 打开gps
            option.setCoorType("bd09ll"); 		// 设置坐标类型
            // With a 1000 ms span the SDK keeps reporting repeatedly until it is stopped, which is
            // why the listener counts results.
            option.setScanSpan(1000);			//设置发起定位请求的间隔时间为1000ms
            option.setIsNeedAddress(true);		//返回的定位结果包含地址信息
            _location_client.setLocOption(option);
            locationCurrent();
        }
    }

    public void locationCurrent() {
        startLocation(1);
    }

    public void startLocation(int count) {
        // Example: startLocation(3) sets the count to 3. The third accepted fix drops it to 0 and
        // stops the client.
        if( _location_client != null && _location_count != KeepLocation){
            _location_count = count;
            _location_client.start();            	// 启动定位sdk
        }
    }

    public void stopLocation() {
        if( _location_client != null ){
            _location_client.stop();			// 停止定位
        }
    }

    private LocationClient _location_client = null;
    private BDLocationListenerDate _location_listener = null;

    class BDLocationListenerDate implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 位置或城市为空时忽略本次结果
            if (location == null || location.getCity() == null){
            } else {
                curr_location = location;
                HandlerUtils.getInstance().SendMassage(HandlerUtils.GPS_Result_Receive);
                // Only accepted fixes decrement the count. In KeepLocation mode the client keeps
                // running until stopLocation is called.
                if(_location_count != KeepLocation){
                    --_location_count;
                    if(_location_count <= 0){
                        _location_client.stop();		// 停止定位
                    }
                }
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
