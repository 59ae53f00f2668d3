package com.didi.sdk.tools.utils;

/** Whether a coordinate is a real place: the same check as {@link LatLngUtil#isValidLatLng}. */
public final class CoordinateValidator {

    private CoordinateValidator() {
    }

    public static boolean isValid(double latitude, double longitude) {
        return LatLngUtil.isValidLatLng(latitude, longitude);
    }
}
