package com.didichuxing.diface.gauze.report;

import com.didichuxing.omega.sdk.Omega;

import java.util.Map;

/**
 * The mask check's (DiFaceGauze) event records: each event goes to the app's tracker (Omega) under
 * its id.
 */
public final class GauzeTracker {

    private static final GauzeTracker INSTANCE = new GauzeTracker();

    private GauzeTracker() {
    }

    public static GauzeTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }
}
