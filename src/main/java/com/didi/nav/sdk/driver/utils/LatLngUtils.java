package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.model.LatLng;

/**
 * Point helpers of the driver map scenes.
 */
public final class LatLngUtils {
    private LatLngUtils() {
    }

    /**
     * The point as far beyond {@code to} as {@code from} is before it, on the line from
     * {@code from} through {@code to}: a view that holds both {@code from} and this point keeps
     * {@code to} in its middle.
     */
    public static LatLng getBearingLatLng(LatLng from, LatLng to) {
        return new LatLng(2 * to.latitude - from.latitude, 2 * to.longitude - from.longitude);
    }
}
