package com.didi.hawiinav.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the navigation SDK's analytics (com.didi.hawiinav.common.utils.NavTracker, which
 * reports to Omega): it keeps the events of the route requests (request cost, plan cost, the
 * parameters of a 40000 answer) as lines a test or run can read.
 */
public final class NavTracker {
    public static final List<String> events = new ArrayList<>();

    private NavTracker() {
    }

    public static synchronized void trackRequestCost(long cost, String scene, int eventType) {
        events.add("request_cost " + scene + " " + eventType + " " + cost);
    }

    public static synchronized void trackPlanCost(String planId, long cost, int type) {
        events.add("plan_cost " + planId + " " + type + " " + cost);
    }

    public static synchronized void trackRequestParams(int eventType, String params) {
        events.add("request_params " + eventType + " " + params);
    }
}
