package n8;

import com.didichuxing.omega.sdk.Omega;

/**
 * Tracking events of the navigation pages (to Omega).
 */
public final class NavReporter {
    private NavReporter() {
    }

    /** Which report entry the driver was shown. */
    public static void reportEntryType(String type) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("type", type);
        Omega.trackEvent("map_nav_report_entry_sw", attrs);
    }

    /** A tap on a guidance card: 1 the turn card, 3 the remaining distance/time row, 5 the enlarged intersection. */
    public static void reportCardClick(String type) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("type", type);
        Omega.trackEvent("map_nav_card_ck", attrs);
    }

    /** The navigation voice switched from the guidance view (status 1: off). */
    public static void reportVoiceSwitch(String source, String status) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("source", source);
        attrs.put("status", status);
        Omega.trackEvent("map_nav_voice_switch", attrs);
    }
}
