package com.didi.map.alpha.adapt;

import java.util.UUID;

/**
 * Stand-in for the map SDK's device helper (com.didi.map.alpha.adapt.MapUtil): the device
 * fingerprint the route requests carry (one per process here; the SDK derives it from the device).
 */
public final class MapUtil {
    private static final String DDFP = UUID.randomUUID().toString().replace("-", "");

    private MapUtil() {
    }

    public static String getDDFP() {
        return DDFP;
    }
}
