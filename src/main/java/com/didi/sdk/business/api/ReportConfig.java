package com.didi.sdk.business.api;

/**
 * Whether the app sends its own tracking reports (recoverreport's terminate report reads it); on
 * unless turned off.
 */
public final class ReportConfig {

    private static final ReportConfig INSTANCE = new ReportConfig();

    private volatile boolean reportEnabled = true;

    private ReportConfig() {
    }

    public static ReportConfig getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }
}
