package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the fixes the SDK hands to the navigation (the listener of startNavLocate), by source,
 * and reports them when the navigation's locating stops.
 */
public final class LocOutToNavOmegaUtils {
    private static final Map<String, Integer> COUNTS = new HashMap<>();

    private LocOutToNavOmegaUtils() {
    }

    public static synchronized void onLocationToNav(DIDILocation location) {
        String source = location.getSource();
        Integer count = COUNTS.get(source);
        COUNTS.put(source, count == null ? 1 : count + 1);
    }

    public static synchronized void flushOmega() {
        if (COUNTS.isEmpty()) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>(COUNTS);
        Omega.trackEvent("map_locsdk_loc_out_to_nav", attrs);
    }

    public static synchronized void resetOmega() {
        COUNTS.clear();
    }
}
