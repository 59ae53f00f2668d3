package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's remote feature toggles (com.didi.hawiinav.common.utils.NavApollo,
 * read from the Apollo toggle service) that the route requesters (x3) read: multi-route and retries
 * on, the other switches off. A test or run may set the public fields.
 */
public final class NavApollo {
    public static boolean useVecEnlarge = false;
    public static boolean isNeedMission = false;
    public static boolean multiRouteEnabled = true;
    public static boolean retryDisabled = false;

    private NavApollo() {
    }

    public static boolean isHotMapUrlEnabled() {
        return false;
    }

    public static int getDiaUpgrade() {
        return 0;
    }

    public static boolean isFishboneEnabled() {
        return false;
    }

    public static boolean isMultiRouteEnabled() {
        return multiRouteEnabled;
    }

    public static boolean isResponseLogEnabled() {
        return false;
    }

    public static boolean isRetryDisabled() {
        return retryDisabled;
    }
}
