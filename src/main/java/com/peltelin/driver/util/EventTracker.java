package com.peltelin.driver.util;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Events of the launch and privacy pages, tracked through Omega with the app's "hh_" prefix.
 */
public final class EventTracker {

    public static final String EVENT_ID_PREFIX = "hh_";

    private EventTracker() {
    }

    /** The app has been launched into its main route. */
    public static void reportLaunch() {
        Omega.trackEvent(EVENT_ID_PREFIX + "app_launch");
    }

    public static void trackDialogShow(String page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        Omega.trackEvent(EVENT_ID_PREFIX + "dialog_sw", map);
    }

    public static void trackLinkClick(String page, String link) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("link", link);
        Omega.trackEvent(EVENT_ID_PREFIX + "link_ck", map);
    }

    public static void trackButtonClick(String page, String button) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("button", button);
        Omega.trackEvent(EVENT_ID_PREFIX + "button_ck", map);
    }
}
