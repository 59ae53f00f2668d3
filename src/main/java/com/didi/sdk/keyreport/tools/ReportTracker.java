package com.didi.sdk.keyreport.tools;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Tracks the report module's failed requests (to Omega). */
public final class ReportTracker {
    private ReportTracker() {
    }

    /** The server answered the request at path with an error or nothing. */
    public static void trackError(String path) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("path", path);
        Omega.trackEvent("map_report_request_error", attrs);
    }

    /** A click on the report panel, with the panel's tracking attributes. */
    public static void track(Map<String, String> params) {
        Omega.trackEvent("map_report_user_exp_ck", new HashMap<String, Object>(params));
    }

    /** An event's vote panel closed, with the popup's tracking attributes. */
    public static void reportOmega(HashMap<String, String> attrs) {
        Omega.trackEvent("map_report_vote_close", attrs == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attrs));
    }

    /** The request at path failed before an answer came. */
    public static void trackFailure(String path, Exception exception) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("path", path);
        attrs.put("exception", String.valueOf(exception));
        Omega.trackEvent("map_report_request_failure", attrs);
    }
}
