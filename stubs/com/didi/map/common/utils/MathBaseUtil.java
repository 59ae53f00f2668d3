/*
 * Stands in for the map SDK's math helper (com.didi.map.common.utils.MathBaseUtil): whether a
 * point is a real position (present, within latitude/longitude range, not the 0,0 placeholder).
 */
package com.didi.map.common.utils;

import com.didi.map.outer.model.LatLng;

public final class MathBaseUtil {
    private MathBaseUtil() {
    }

    public static boolean isValidPosition(LatLng point) {
        if (point == null || Double.isNaN(point.latitude) || Double.isNaN(point.longitude)) {
            return false;
        }
        if (point.latitude == 0 && point.longitude == 0) {
            return false;
        }
        return Math.abs(point.latitude) <= 90 && Math.abs(point.longitude) <= 180;
    }
}
