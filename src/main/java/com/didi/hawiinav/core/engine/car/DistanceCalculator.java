package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;

/**
 * Measures along the route between two matched points, each given by its shape point index, its
 * offset from there and its position; the metres come back in out[0]. The guidance bridge measures
 * in this form (RouteGuidanceJniWrapper.getDistanceOfTwoRoutePoints).
 */
public interface DistanceCalculator {
    void calcDistance(int fromIndex, double fromOffset, LatLng from, int toIndex, double toOffset, LatLng to, int[] out);
}
