// Stand-in for the Baidu location SDK (a device and map service that can't be had here):
// the callback LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
