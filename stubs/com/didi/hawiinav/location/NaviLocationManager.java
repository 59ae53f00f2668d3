/*
 * Stands in for the navigation SDK's location source (com.didi.hawiinav.location.
 * NaviLocationManager): the recorder's simulated fixes are handed to it; it keeps the last one.
 */
package com.didi.hawiinav.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

public final class NaviLocationManager {
    private static final NaviLocationManager INSTANCE = new NaviLocationManager();
    private DIDILocation lastSimulatedLocation;

    private NaviLocationManager() {
    }

    public static NaviLocationManager getInstance() {
        return INSTANCE;
    }

    public void simulateLocation(DIDILocation location) {
        lastSimulatedLocation = location;
    }
}
