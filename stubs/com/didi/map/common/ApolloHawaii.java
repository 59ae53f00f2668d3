package com.didi.map.common;

import com.didi.sdk.business.api.HostResolver;

/**
 * Stand-in for the map SDK's remote feature toggles (com.didi.map.common.ApolloHawaii, read from
 * the Apollo toggle service): every toggle answers off / its default. The navigation's test-address
 * switch is on and its address is the host setting (HostResolver's server base), so the
 * navigation's hosts (navurl.NavUrls) point at the backend stand-in.
 */
public final class ApolloHawaii {
    public static boolean MJO_ENABLED = false;

    private ApolloHawaii() {
    }

    public static boolean isUseTestUrl() {
        return true;
    }

    public static String getTestUrlIP() {
        return HostResolver.getInstance().getServerBase();
    }

    public static boolean isUseTestUrlEnlargeV4() {
        return false;
    }

    public static boolean isBestViewDebug() {
        return false;
    }

    public static boolean isHawaiiLogCrashOpen() {
        return false;
    }

    public static float getJamViewMaxScale() {
        return 18f;
    }

    public static float getJamViewMinScale() {
        return 10f;
    }
}
