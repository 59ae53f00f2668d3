/*
 * Stands in for the navigation SDK's remote configuration (com.didi.hawiinav.common.utils.
 * NaviConfig). No remote configuration is served, so each switch keeps its default: off.
 */
package com.didi.hawiinav.common.utils;

public final class NaviConfig {
    /** Whether a route parser frees its native data when it is collected. */
    public static boolean isChangeRouteParseGc;

    private NaviConfig() {
    }
}
