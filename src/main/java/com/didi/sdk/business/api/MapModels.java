package com.didi.sdk.business.api;

/**
 * The map values the map service's callers pass in (a default point of a search page, the point
 * of a navigation).
 */
public final class MapModels {

    private MapModels() {
    }

    /** A point in degrees; the map engine's own point, so the map module can use it as it is. */
    public static class LatLng extends com.didi.map.outer.model.LatLng {
        public LatLng(double latitude, double longitude) {
            super(latitude, longitude);
        }
    }
}
