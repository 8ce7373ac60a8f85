package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: draws nothing, only keeps the map status and the
 * overlays the app adds (until it clears them).
 */
public class BaiduMap {

    private float zoom;
    private LatLng target;
    private final List<Marker> overlays = new ArrayList<Marker>();

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            target = update.target;
        }
    }

    /** For tests: where the map is centred. */
    public LatLng getTarget() {
        return target;
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        overlays.add(marker);
        return marker;
    }

    /** Removes every overlay the app added. */
    public void clear() {
        overlays.clear();
    }
}
