package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's remote switches under this name (com.didi.hawiinav.common.utils.
 * NaviToggleUtils, from the Apollo toggle service) that the route marker helper reads: none is
 * served, so the new point matching (a budget on the markers matched) is off.
 */
public final class NaviToggleUtils {
    private NaviToggleUtils() {
    }

    public static boolean useNewMatchPoints() {
        return false;
    }
}
