package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote switches of the driver's order pages.
 */
public final class DriverToggles {
    private DriverToggles() {
    }

    /** Whether the car's GPS track is fed to the vehicle-move tracker (toggle "map_driver_vehicle_move"). */
    public static boolean isVehicleMoveEnabled() {
        return Apollo.allow("map_driver_vehicle_move");
    }
}
