package com.didi.map.alpha.adapt;

import java.util.UUID;

/**
 * Stand-in for the map SDK's device helper (com.didi.map.alpha.adapt.MapUtil): the device
 * fingerprint the route requests carry (one per process here; the SDK derives it from the device),
 * and the engine point of a geographic point.
 */
public final class MapUtil {
    private static final String DDFP = UUID.randomUUID().toString().replace("-", "");

    private MapUtil() {
    }

    /** The map engine's point (micro-degrees) of a geographic point; null for none. */
    public static com.didi.map.core.point.GeoPoint getGeoPointFromLatLng(com.didi.map.outer.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.didi.map.core.point.GeoPoint((int) Math.round(latLng.latitude * 1e6),
                (int) Math.round(latLng.longitude * 1e6));
    }

    /** The user agent the SDK's requests carry: the platform's HTTP agent. */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static String getDDFP() {
        return DDFP;
    }
}
