/*
 * Stands in for the navigation SDK's remote feature switches
 * (com.didi.hawiinav.common.utils.NavFeatureSwitch): no remote toggle service here, every switch
 * stays off.
 */
package com.didi.hawiinav.common.utils;

public final class NavFeatureSwitch {
    private NavFeatureSwitch() {
    }

    /** Whether bubble layouts are kept per thread and patched instead of built each time. */
    public static boolean isBubbleLayoutCacheEnabled() {
        return false;
    }
}
