package com.didi.hawiinav.outer.navigation;

/**
 * Stand-in for the navigation SDK's traffic request origins (com.didi.hawiinav.outer.navigation.
 * TrafficFrom): a periodic poll or a single request.
 */
public enum TrafficFrom {
    TRAFFIC_FROM_POLLING,
    TRAFFIC_FROM_ONCE
}
