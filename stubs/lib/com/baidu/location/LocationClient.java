// Stand-in for the Baidu location SDK (a device and map service that can't be had here):
// start() reports, on the main thread, the place given by the system property
// "testdrive.location" = "city,latitude,longitude" (e.g. "北京,39.915,116.404"); unset, it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * Unused: one report per start, where Baidu repeats every scan span of at least 1000 ms.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        String value = System.getProperty("testdrive.location");
        if (value == null) {
            return;
        }
        String[] parts = value.split(",");
        final BDLocation location = new BDLocation(parts[0],
                Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a report not yet delivered. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
