package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the order pages' navigation entry.
 */
public class DriverSwitches {
    private static final DriverSwitches INSTANCE = new DriverSwitches();

    public static DriverSwitches getInstance() {
        return INSTANCE;
    }

    /** Whether a navigation app picked on the page opens directly (toggle "map_driver_open_nav"). */
    public boolean isOpenNav() {
        return Apollo.allow("map_driver_open_nav");
    }
}
