package com.didi.nav.sdk.driver.utils;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Point-in-polygon on map coordinates.
 */
public final class PolygonUtil {
    private PolygonUtil() {
    }

    /**
     * Whether the point lies inside the polygon (ray casting over longitude/latitude); a point on an
     * edge counts as inside when {@code includeBoundary}.
     */
    public static boolean isInPolygon(double latitude, double longitude, List<LatLng> polygon, boolean includeBoundary) {
        if (polygon == null || polygon.size() < 3) {
            return false;
        }
        boolean inside = false;
        int n = polygon.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if (includeBoundary && onSegment(latitude, longitude, a, b)) {
                return true;
            }
            boolean crosses = (a.latitude > latitude) != (b.latitude > latitude);
            if (crosses) {
                double x = (b.longitude - a.longitude) * (latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude;
                if (longitude < x) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }

    private static boolean onSegment(double lat, double lng, LatLng a, LatLng b) {
        double cross = (b.longitude - a.longitude) * (lat - a.latitude) - (b.latitude - a.latitude) * (lng - a.longitude);
        if (Math.abs(cross) > 1e-12) {
            return false;
        }
        return lat >= Math.min(a.latitude, b.latitude) && lat <= Math.max(a.latitude, b.latitude)
                && lng >= Math.min(a.longitude, b.longitude) && lng <= Math.max(a.longitude, b.longitude);
    }
}
