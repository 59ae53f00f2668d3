package com.didichuxing.diface.core;

import com.didi.security.diface.bioassay.Bioassay;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import tf.OneSdkManager;

/**
 * The face SDK's event records: each event goes to the app's tracker (Omega) as "diface_<id>" with
 * its params and the flow's state; errors as the SDK's errors. The check uses the fpp liveness
 * when the run's plan is the fpp one.
 */
public final class DiFaceTracker {

    private static final DiFaceTracker INSTANCE = new DiFaceTracker();

    private DiFaceTracker() {
    }

    public static DiFaceTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> params) {
        track(eventId, params, null);
    }

    public void track(String eventId, Map<String, Object> params, Map<String, Object> extra) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        if (extra != null) {
            attrs.putAll(extra);
        }
        attrs.put("flowState", FlowState.getState());
        Omega.trackEvent("diface_" + eventId, attrs);
    }

    public void reportError(Exception e) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("error", String.valueOf(e.getMessage()));
        Omega.trackEvent("diface_error", attrs);
    }

    public boolean shouldUseFpp() {
        return OneSdkManager.alivePlan == Bioassay.ALIVE_PLAN_FPP_V5;
    }
}
