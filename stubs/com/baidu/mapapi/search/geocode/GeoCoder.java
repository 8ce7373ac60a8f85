package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu search SDK's GeoCoder. There is no search server behind it: each
 * geocode request is answered on the main thread with the position a test handed it for that
 * address through {@link #answer}, else with an empty result (RESULT_NOT_FOUND, no location).
 * After destroy() nothing is answered.
 */
public class GeoCoder {

    private static final Map<String, LatLng> places = new HashMap<>();

    private OnGetGeoCoderResultListener listener;

    /** A test's own call: the position of an address. */
    public static synchronized void answer(String address, double latitude, double longitude) {
        places.put(address, new LatLng(latitude, longitude));
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    GeoCodeResult result = new GeoCodeResult();
                    synchronized (GeoCoder.class) {
                        result.location = places.get(option.address);
                    }
                    result.error = result.location == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                            : SearchResult.ERRORNO.NO_ERROR;
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
