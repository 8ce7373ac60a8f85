package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient. There is no positioning device behind it:
 * each start() answers the registered listeners once, on the main thread, with a "no fix"
 * BDLocation (no city, no address), or with the fix a test's own call handed to {@link #setFix}.
 */
public class LocationClient {

    private static BDLocation fix;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 停止后不再回调
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix != null ? fix : new BDLocation());
                }
            }
        });
    }

    /** A test's own call: later starts answer with this fix (null: "no fix" again). */
    public static void setFix(BDLocation location) {
        fix = location;
    }

    public void stop() {
        started = false;
    }
}
