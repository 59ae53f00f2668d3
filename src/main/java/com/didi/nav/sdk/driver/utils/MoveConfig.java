package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Settings of the vehicle-move tracker of the order pages.
 */
public final class MoveConfig {
    private MoveConfig() {
    }

    public static boolean isVehicleMoveEnabled() {
        return DriverToggles.isVehicleMoveEnabled();
    }

    /** How many of the last points must show movement (param "move_valid_count", 5 when unset). */
    public static int getMoveValidCount() {
        return Apollo.getToggle("map_driver_vehicle_move").getExperiment().getParam("move_valid_count", 5);
    }
}
