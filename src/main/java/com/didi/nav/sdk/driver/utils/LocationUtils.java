package com.didi.nav.sdk.driver.utils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Checks of the driver's location fixes.
 */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** A fix with a position on the earth (not 0,0). */
    public static boolean isValidLocation(DIDILocation location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        return !(lat == 0 && lng == 0) && Math.abs(lat) <= 90 && Math.abs(lng) <= 180;
    }

    /** A passenger's fix with a position on the earth (not 0,0). */
    public static boolean isValidLocation(h0.LocationInfo2 location) {
        if (location == null) {
            return false;
        }
        return !(location.latitude == 0 && location.longitude == 0) && Math.abs(location.latitude) <= 90
                && Math.abs(location.longitude) <= 180;
    }
}
