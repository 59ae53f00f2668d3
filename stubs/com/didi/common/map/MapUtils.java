package com.didi.common.map;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;

/**
 * Stand-in for the map SDK's helpers: a box widened to hold one more point.
 */
public class MapUtils {

    public static LatLngBounds extendBounds(LatLngBounds bounds, LatLng point) {
        if (bounds == null || point == null) {
            return bounds;
        }
        return new LatLngBounds.Builder().include(bounds.southwest).include(bounds.northeast).include(point).build();
    }
}
