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

    /** A tap on a guidance card: 1 the turn card, 3 the remaining distance/time row, 5 the enlarged intersection. */
    public static void reportCardClick(String type) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("type", type);
        Omega.trackEvent("map_nav_card_ck", attrs);
    }

    /** How the driver closed the route-reason popup: 1 confirm, 2 cancel, 3 countdown, 4 auto, 5 close. */
    public static void reportRpPopupClick(int jumpToSettingPage, String poiUid, String orderId, long timestamp, int action) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("jump_setting", jumpToSettingPage);
        attrs.put("poi_uid", poiUid);
        attrs.put("order_id", orderId);
        attrs.put("timestamp", timestamp);
        attrs.put("action", action);
        Omega.trackEvent("map_nav_yaw_reason_ck", attrs);
    }

    /** The route-reason popup shown. */
    public static void reportYawShow(int jumpToSettingPage, String poiUid, String orderId, long timestamp) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("jump_setting", jumpToSettingPage);
        attrs.put("poi_uid", poiUid);
        attrs.put("order_id", orderId);
        attrs.put("timestamp", timestamp);
        Omega.trackEvent("map_nav_yaw_reason_sw", attrs);
    }

    /** The navigation voice switched from the guidance view (status 1: off). */
    public static void reportVoiceSwitch(String source, String status) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("source", source);
        attrs.put("status", status);
        Omega.trackEvent("map_nav_voice_switch", attrs);
    }

    /** The touch-to-close guide shown over the turn card, with the order, route and scene. */
    public static void reportGuideMaskShow(String orderId, String routeId, int scene) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("route_id", routeId);
        attrs.put("scene", scene);
        Omega.trackEvent("map_nav_guide_mask_sw", attrs);
    }
}
