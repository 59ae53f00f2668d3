package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's remote feature toggles (com.didi.hawiinav.common.utils.
 * NaviToggleUtil, from the Apollo toggle service) that a route plan's query reads: the same
 * multi-route switch as NavApollo, vector enlargements off.
 */
public final class NaviToggleUtil {
    public static boolean useVecEnlarge = false;

    private NaviToggleUtil() {
    }

    public static boolean isMultiRouteEnabled() {
        return NavApollo.isMultiRouteEnabled();
    }
}
