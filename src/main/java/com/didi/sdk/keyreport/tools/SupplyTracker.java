package com.didi.sdk.keyreport.tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the report card's supplement input (to Omega).
 */
public final class SupplyTracker {

    private SupplyTracker() {
    }

    /** A tap on "record": result 1 started, 2 no microphone permission, 3 the recorder refused. */
    public static void trackVoiceTap(String userId, String orderId, String time, int result) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("order_id", orderId);
        params.put("time", time);
        params.put("result", result);
        Omega.trackEvent("map_report_supply_voice_ck", params);
    }
}
