package com.didi.sdk.business.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports the driver's order grabs (strives): when one starts and when one succeeds, with how long
 * it took, and an order the driver refused, to the app's event tracking; and which orders are being
 * grabbed now.
 */
public class StriveOrderTracker {

    public static final String EVENT_STRIVE_START = "hh_order_strive_start";
    public static final String EVENT_STRIVE_SUCCEED = "hh_order_strive_succeed";
    public static final String EVENT_REFUSE = "hh_order_refuse";

    private static final StriveOrderTracker INSTANCE = new StriveOrderTracker();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private volatile String lastSucceedOrderId;

    public static StriveOrderTracker getInstance() {
        return INSTANCE;
    }

    public void onStriveStart(String orderId) {
        if (orderId == null) {
            return;
        }
        startTimes.put(orderId, System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        EventTracker.getInstance().track(EVENT_STRIVE_START, params);
    }

    public void onStriveSuccess(String orderId) {
        if (orderId == null) {
            return;
        }
        lastSucceedOrderId = orderId;
        Long start = startTimes.remove(orderId);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        if (start != null) {
            params.put("cost_ms", System.currentTimeMillis() - start);
        }
        EventTracker.getInstance().track(EVENT_STRIVE_SUCCEED, params);
    }

    public void recordStriveStart(String orderId) {
        onStriveStart(orderId);
    }

    public void recordStriveSuccess(String orderId) {
        onStriveSuccess(orderId);
    }

    public void notifyStriveSucceed(String orderId) {
        onStriveSuccess(orderId);
    }

    /** The driver refused the order. */
    public void trackRefuse(String orderId) {
        if (orderId == null) {
            return;
        }
        startTimes.remove(orderId);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        EventTracker.getInstance().track(EVENT_REFUSE, params);
    }

    /** Whether a grab of the order started and hasn't succeeded yet. */
    public boolean isStriving(String orderId) {
        return orderId != null && startTimes.containsKey(orderId);
    }

    public String getLastSucceedOrderId() {
        return lastSucceedOrderId;
    }
}
