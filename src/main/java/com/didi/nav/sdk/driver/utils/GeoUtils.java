package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.model.LatLng;

/**
 * Point helpers of the car-pool scenes.
 */
public final class GeoUtils {
    private GeoUtils() {
    }

    /** The point halfway between two points. */
    public static LatLng getMidPoint(LatLng a, LatLng b) {
        return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
    }
}
