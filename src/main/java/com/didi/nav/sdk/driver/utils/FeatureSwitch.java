package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote feature switches of the order navigation.
 */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    /** Whether a new route is matched at once against the last GPS points (toggle "map_driver_route_auto_refresh"). */
    public static boolean isAutoRefreshEnabled() {
        return Apollo.allow("map_driver_route_auto_refresh");
    }
}
