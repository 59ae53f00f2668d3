package com.didi.sdk.tools.utils;

/** Checks a latitude/longitude pair before a route is asked for it. */
public final class CoordinateValidator {

    private CoordinateValidator() {
    }

    /** True for a point on the globe that is not the 0,0 a missing fix reads as. */
    public static boolean isValid(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        return !(latitude == 0 && longitude == 0);
    }
}
