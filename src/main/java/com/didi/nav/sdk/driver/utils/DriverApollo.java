package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches and limits of the driver order map (Apollo toggles).
 */
public final class DriverApollo {
    private DriverApollo() {
    }

    /** Whether the order map takes the driver map config (toggle "map_driver_map_config"). */
    public static boolean isMapConfigEnabled() {
        return Apollo.allow("map_driver_map_config");
    }

    /** Whether the no-parking regions are drawn on the order map (toggle "map_driver_vio_parking"). */
    public static boolean isVioParkingEnable() {
        return Apollo.allow("map_driver_vio_parking");
    }

    /** Whether the illegal-parking check runs while the car moves (toggle "map_driver_illegal_park_android"). */
    public static boolean isIllegalParkForAndroidEnable() {
        return Apollo.allow("map_driver_illegal_park_android");
    }

    /** How often the illegal-parking tip is shown in one pick-up (param "times" of the same toggle, 3 when unset). */
    public static int getIllegalParkPickUpTipTimes() {
        return Apollo.getToggle("map_driver_illegal_park_android").getExperiment().getParam("times", 3);
    }

    /** The most route points sent with an illegal-parking request (param "max_points", 200 when unset). */
    public static int getNaviLineMaxPoints() {
        return Apollo.getToggle("map_driver_illegal_park_android").getExperiment().getParam("max_points", 200);
    }
}
