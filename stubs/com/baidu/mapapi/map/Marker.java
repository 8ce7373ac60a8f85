package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: a marker the app added to a BaiduMap.
 */
public class Marker {

    private final LatLng position;
    private final BitmapDescriptor icon;
    private boolean perspective;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }
}
