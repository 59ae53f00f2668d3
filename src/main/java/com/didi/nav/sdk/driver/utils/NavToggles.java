package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the order navigation.
 */
public final class NavToggles {
    private NavToggles() {
    }

    /** Whether the vehicle-move tracker runs (toggle "map_driver_vehicle_move"). */
    public static boolean isVehicleMoveEnabled() {
        return DriverToggles.isVehicleMoveEnabled();
    }

    /** Whether a missing first fix after 60 s is reported (toggle "map_driver_location_timeout"). */
    public static boolean isLocationTimeoutReportEnabled() {
        return Apollo.allow("map_driver_location_timeout");
    }
}
