package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's remote switches (com.didi.hawiinav.common.utils.NaviFlags):
 * traffic events on the map, skipping traffic at navigation start, and the "way out" mode after a
 * reroute keeps failing (off unless a run sets it), with its retry limit and timeout.
 */
public final class NaviFlags {
    public static boolean trafficEventEnabled = true;
    public static boolean skipStartTraffic = false;
    public static boolean wayoutEnabled = false;
    public static int wayoutRetryLimit = 3;
    public static int wayoutTimeoutSec = 10;

    private NaviFlags() {
    }

    public static boolean isTrafficEventEnabled() {
        return trafficEventEnabled;
    }

    public static boolean isSkipStartTraffic() {
        return skipStartTraffic;
    }

    public static boolean isWayoutEnabled() {
        return wayoutEnabled;
    }

    public static int getWayoutRetryLimit() {
        return wayoutRetryLimit;
    }

    public static int getWayoutTimeoutSec() {
        return wayoutTimeoutSec;
    }
}
