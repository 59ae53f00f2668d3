package com.didi.hawiinav.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the navigation SDK's monitor reporter (com.didi.hawiinav.common.utils.MonitorUtils,
 * which reports to Omega): it keeps the monitor's reports (an enlarged view left up, a route's far
 * jump, the low-performance state) as lines a test or run can read.
 */
public final class MonitorUtils {
    public static final List<String> events = new ArrayList<>();

    private MonitorUtils() {
    }

    public static synchronized void updateLowPerf(boolean inSaveMode, boolean overheat) {
        events.add("low_perf save_mode=" + inSaveMode + " overheat=" + overheat);
    }

    public static synchronized void recordEvent(String enlargeKind, String linkId) {
        events.add("enlarge_not_hide " + enlargeKind + " " + linkId);
    }

    public static synchronized void recordPolylineFly(String routeId, int index, double distance) {
        events.add("polyline_fly " + routeId + " " + index + " " + Math.round(distance));
    }
}
