package com.didi.hawiinav.outer.navigation;

import com.didi.navi.outer.json.TrafficData;

/**
 * Stand-in for the navigation SDK's traffic data callback (com.didi.hawiinav.outer.navigation.
 * NaviDataCallback): what the traffic controller tells its owner.
 */
public interface NaviDataCallback {
    /** The owner of a traffic controller. */
    interface Listener {
        /** No pushed traffic is coming: the owner falls back to pulling it. */
        void onDataReady();

        /** A pulled traffic answer. */
        void onTrafficPulled(TrafficData trafficData);

        /** Pushed traffic bytes for a route; true when they were taken. */
        boolean onBytesReceived(long routeId, byte[] bytes);
    }
}
