package com.didi.hawiinav.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the navigation SDK's helpers (com.didi.hawiinav.common.utils.NavUtils) that the
 * reroute requester calls: an analytics event is kept as a line; the reroute flag and the reroute
 * requests that dynamic rerouting asks for are counted for a test or run to read.
 */
public final class NavUtils {
    public static final List<String> events = new ArrayList<>();
    public static int rerouteFlagResets;
    public static int rerouteRequests;

    private NavUtils() {
    }

    public static synchronized void track(String event) {
        events.add(event);
    }

    public static synchronized void resetRerouteFlag() {
        rerouteFlagResets++;
    }

    public static synchronized void onRerouteRequest() {
        rerouteRequests++;
    }
}
