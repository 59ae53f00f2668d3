package com.didi.sdk.keyreport.tools;

/** The report module's detail log (request parameters and picked items), on the module's log. */
public final class SensorCollector {
    private SensorCollector() {
    }

    public static void logDebug(String tag, String format, Object... args) {
        ReportLog.debug(tag, format, args);
    }

    public static void logVerbose(String tag, String format, Object... args) {
        ReportLog.debug(tag, format, args);
    }
}
