package com.didi.hawiinav.common.utils;

import android.util.Pair;

/**
 * Stand-in for the navigation SDK's remote settings (com.didi.hawiinav.common.utils.NaviConfigUtils,
 * from the Apollo toggle service): the route request's MJO and risk-road switches are off, the
 * best view's point-distance setting off, the big-screen scale off.
 */
public final class NaviConfigUtils {
    private NaviConfigUtils() {
    }

    public static boolean isMjoNeeded() {
        return false;
    }

    public static boolean isRiskRoadNeeded() {
        return false;
    }

    public static Pair<Boolean, Integer> getPointDistanceConfig() {
        return new Pair<>(false, 0);
    }

    public static boolean isBigScreenScaleEnabled() {
        return false;
    }
}
