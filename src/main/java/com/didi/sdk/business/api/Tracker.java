package com.didi.sdk.business.api;

import java.util.Collections;

/** The driver's answers to broadcast orders as analytics events (through {@link EventTracker}). */
public final class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    private Tracker() {
    }

    /** The driver refused the order. */
    public void trackRefuse(String orderId) {
        EventTracker.getInstance().track("hh_broadorder_refuse", Collections.singletonMap("oid", orderId));
    }
}
