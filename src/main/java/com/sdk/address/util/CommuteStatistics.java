package com.sdk.address.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Omega 统计: the commute settings page's clicks, with the page that opened it.
 */
public final class CommuteStatistics {
    private static final String PAGE_NAME = "commute_settings";
    private static String sFromPage;

    private CommuteStatistics() {
    }

    public static synchronized void setFromPage(String fromPage) {
        sFromPage = fromPage;
    }

    public static String getPageName() {
        return PAGE_NAME;
    }

    public static synchronized String getFromPage() {
        return sFromPage;
    }

    /** The trip-message switch turned on (1) or off (0). */
    public static void track(String pageName, String fromPage, int switchState) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageName);
        params.put("from_page", fromPage);
        params.put("switch", switchState);
        Omega.trackEvent("kf_sug_commute_trip_message_sw", params);
    }
}
