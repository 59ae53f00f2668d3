package com.didi.nav.sdk.driver.utils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Distances between map points for the driver's order scenes.
 */
public final class DistanceUtils {
    private DistanceUtils() {
    }

    /** Great-circle distance in metres between two points, given as (lng1, lat1, lng2, lat2). */
    public static double calcDistance(double lng1, double lat1, double lng2, double lat2) {
        return DIDILocation.getDistanceWithDouble(lng1, lat1, lng2, lat2);
    }
}
