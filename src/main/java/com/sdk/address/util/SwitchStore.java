package com.sdk.address.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The home and company sync switch that the commute settings page last saved, per user and city;
 * the page names its user and city when it opens.
 */
public final class SwitchStore {
    private static final Map<String, Integer> STATES = new HashMap<>();
    private static String sUserId;
    private static int sCityId;

    private SwitchStore() {
    }

    public static synchronized void setCurrent(String userId, int cityId) {
        sUserId = userId;
        sCityId = cityId;
    }

    public static synchronized String getUserId() {
        return sUserId;
    }

    public static synchronized int getCityId() {
        return sCityId;
    }

    /** state: 1 on, 0 off. */
    public static synchronized void saveSwitchState(String userId, int cityId, int state) {
        STATES.put(userId + "_" + cityId, state);
    }
}
