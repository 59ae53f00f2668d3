/*
 * Stands in for the navigation SDK's monitor switches (com.didi.hawiinav.common.utils.
 * MonitorConfig), which the SDK sets from its remote configuration. No remote configuration is
 * served, so each switch keeps its default: off.
 */
package com.didi.hawiinav.common.utils;

public final class MonitorConfig {
    /** Whether the guidance monitor runs at all (read once, when the monitor is loaded). */
    public static boolean isOpenMontor;
    /** Whether a low-performance state (battery overheat) is reported. */
    public static boolean ALLOW_REPORT_LOW_PERF_STATUS;
    /** Whether routes are checked for far jumps between shape points. */
    public static boolean isFlyLineMonitor;

    private MonitorConfig() {
    }
}
