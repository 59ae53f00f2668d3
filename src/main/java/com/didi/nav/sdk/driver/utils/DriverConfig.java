package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote settings of the driver's order navigation (Apollo toggle "map_driver_order_config" and
 * its params).
 */
public final class DriverConfig {
    public static final String TOGGLE = "map_driver_order_config";

    private DriverConfig() {
    }

    /** Reads the settings once for the page (the toggle store loads them itself). */
    public static void init(Context context) {
        Apollo.getToggle(TOGGLE);
    }

    private static int intParam(String key, int defaultValue) {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam(key, defaultValue);
    }

    /** How long (ms) a send-off's full navigation stays full screen (param "sendoff_full_time", 5000). */
    public static int getSendoffFullScreenTime() {
        return intParam("sendoff_full_time", 5000);
    }

    /** How long (ms) a pick-up's full navigation stays full screen (param "pickup_full_time", 5000). */
    public static int getPickupFullScreenTime() {
        return intParam("pickup_full_time", 5000);
    }

    /** The order types the pick-up rule applies to: a comma list, "-1" for all (param "special_order_types"). */
    public static String getSpecialOrderTypes() {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam("special_order_types", "");
    }

    /** Whether a route asked for without a position waits for the first fix (param "calc_route_location", 1). */
    public static boolean isCalculateRouteLocationEnabled() {
        return intParam("calc_route_location", 1) == 1;
    }
}
