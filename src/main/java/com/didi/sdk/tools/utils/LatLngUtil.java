package com.didi.sdk.tools.utils;

/** Checks on coordinates: valid when within the earth's ranges and not the empty point (0, 0). */
public final class LatLngUtil {

    private LatLngUtil() {
    }

    public static boolean isValidLatLng(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        return latitude != 0 || longitude != 0;
    }
}
