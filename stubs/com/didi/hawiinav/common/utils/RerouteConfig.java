package com.didi.hawiinav.common.utils;

/**
 * Stand-in for the navigation SDK's reroute settings (com.didi.hawiinav.common.utils.RerouteConfig,
 * from the Apollo toggle service): dynamic rerouting is off unless a test or run sets it; then the
 * off-route state ends after retryDelaySec seconds or retryThreshold retries.
 */
public final class RerouteConfig {
    public static boolean dynamicRouteEnabled = false;
    public static int retryDelaySec = 3;
    public static int retryThreshold = 2;

    private RerouteConfig() {
    }

    public static boolean isDynamicRouteEnabled() {
        return dynamicRouteEnabled;
    }

    public static int getRetryDelaySec() {
        return retryDelaySec;
    }

    public static int getRetryThreshold() {
        return retryThreshold;
    }
}
