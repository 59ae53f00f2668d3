package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * The car-pool trip's display settings: how often the passengers' positions are asked and whether
 * they show, the route markers'
 * icon (DriverConfig's params), and whether the trip leaves town (toggle "map_carpool_out_of_town").
 */
public final class TripUtils {
    private TripUtils() {
    }

    public static int getPassengerIcon(Object route) {
        return DriverConfig.getPassengerTheme(route);
    }

    public static boolean getPassengerIconSize(Object route) {
        return DriverConfig.getPassengerStyle(route);
    }

    public static int getMarkerIcon(Object route) {
        return DriverConfig.getIconStyle(route);
    }

    public static boolean isOutOfTown() {
        return Apollo.allow("map_carpool_out_of_town");
    }
}
