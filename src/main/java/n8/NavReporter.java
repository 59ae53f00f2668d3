package n8;

import com.didichuxing.omega.sdk.Omega;

/**
 * Tracking events of the navigation pages (to Omega).
 */
public final class NavReporter {
    private NavReporter() {
    }

    /** The driver opened the report entry from the map settings. */
    public static void reportMapSettingClick() {
        Omega.trackEvent("map_nav_setting_report_ck");
    }

    /** Which report entry the driver was shown. */
    public static void reportEntryType(String type) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("type", type);
        Omega.trackEvent("map_nav_report_entry_sw", attrs);
    }

    /** Which location provider the guidance took its current position from, and whether it was fresh. */
    public static void reportLocationProvider(String provider, String effective) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("provider", provider);
        attrs.put("effective", effective);
        Omega.trackEvent("map_nav_location_provider", attrs);
    }

    /** The highway guide board (service areas, charging stations) shown, with its source and layout. */
    public static void reportHighwayGuideBoard(String source, int sourceType, int boardType) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("source", source);
        attrs.put("source_type", sourceType);
        attrs.put("board_type", boardType);
        Omega.trackEvent("map_nav_highway_guide_board_sw", attrs);
    }
}
