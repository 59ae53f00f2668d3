package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote settings of the driver's order navigation (Apollo toggle "map_driver_order_config" and
 * its params).
 */
public final class DriverConfig {
    public static final String TOGGLE = "map_driver_order_config";

    private DriverConfig() {
    }

    /** Reads the settings once for the page (the toggle store loads them itself). */
    public static void init(Context context) {
        Apollo.getToggle(TOGGLE);
    }

    private static int intParam(String key, int defaultValue) {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam(key, defaultValue);
    }

    /** How long (ms) a send-off's full navigation stays full screen (param "sendoff_full_time", 5000). */
    public static int getSendoffFullScreenTime() {
        return intParam("sendoff_full_time", 5000);
    }

    /** How long (ms) a pick-up's full navigation stays full screen (param "pickup_full_time", 5000). */
    public static int getPickupFullScreenTime() {
        return intParam("pickup_full_time", 5000);
    }

    /** The order types the pick-up rule applies to: a comma list, "-1" for all (param "special_order_types"). */
    public static String getSpecialOrderTypes() {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam("special_order_types", "");
    }

    /** Whether a route asked for without a position waits for the first fix (param "calc_route_location", 1). */
    public static boolean isCalculateRouteLocationEnabled() {
        return intParam("calc_route_location", 1) == 1;
    }

    private static String stringParam(String key, String defaultValue) {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam(key, defaultValue);
    }

    /** How near (m) passengers must be to stay in the destination's best view; negative leaves them out (param "best_view_distance", 500). */
    public static int getBestViewDistance() {
        return intParam("best_view_distance", 500);
    }

    /** How near (m) a passenger must be to the pick-up point to be drawn (param "psg_distance_limit", 1000). */
    public static int getPsgDistanceLimit() {
        return intParam("psg_distance_limit", 1000);
    }

    /** How near (m) the pick-up point the car counts as arrived (param "arrive_distance", 100). */
    public static int getArriveDistance() {
        return intParam("arrive_distance", 100);
    }

    /** The most distance (m) left at which a route is retried; 0 or less always (param "retry_limit", 0). */
    public static int getRetryLimit() {
        return intParam("retry_limit", 0);
    }

    /** Whether the auto-start countdown is reported (param "countdown_report", 0). */
    public static boolean isCountdownEnabled() {
        return intParam("countdown_report", 0) == 1;
    }

    /** Whether arrival goes to the driver app in a region (param "region_check", 0). */
    public static boolean isRegionCheckEnabled() {
        return intParam("region_check", 0) == 1;
    }

    public static String getRegionCode() {
        return stringParam("region_code", "");
    }

    public static String getRegionFlag() {
        return stringParam("region_flag", "");
    }

    /** Whether the car-pool prospect opens its order's navigation (param "carpool_nav", 0). */
    public static boolean isCarpoolEnabled() {
        return intParam("carpool_nav", 0) == 1;
    }

    /** The pick-up's own toggle (its experiment carries normal_pickup and bizType). */
    public static com.didichuxing.apollo.sdk.IToggle getPickupToggle() {
        return Apollo.getToggle("map_driver_pickup_priority");
    }

    /** How often (seconds) the scene asks for the passengers' positions (param "psg_loc_interval", 5). */
    public static int getPassengerTheme(Object scene) {
        return intParam("psg_loc_interval", 5);
    }

    /** Whether the scene shows the passengers' positions (param "psg_loc_show", 1: shown). */
    public static boolean getPassengerStyle(Object scene) {
        return intParam("psg_loc_show", 1) == 1;
    }

    /** The passenger icon style for the order (param "icon_style", 0). */
    public static int getIconStyle(Object order) {
        return intParam("icon_style", 0);
    }

    /** Tracks an order event of a scene ("pickup"...). */
    public static void trackEvent(Object order, String scene, String orderId) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("scene", scene);
        com.didichuxing.omega.sdk.Omega.trackEvent("map_order_passenger_sw", attrs);
    }

    public static void reportRouteEvent(Object order, String scene, String orderId) {
        trackEvent(order, scene, orderId);
    }

    public static void reportRouteStart(Object order, String scene, String orderId) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("scene", scene);
        com.didichuxing.omega.sdk.Omega.trackEvent("map_order_passenger_route", attrs);
    }

    /** The passengers' positions came (how many; whether in full navigation). */
    public static void setPassengerLocations(java.util.List<?> locations, String orderId, boolean fullNav) {
        java.util.Map<String, Object> attrs = new java.util.HashMap<>();
        attrs.put("order_id", orderId);
        attrs.put("count", locations == null ? 0 : locations.size());
        attrs.put("full_nav", fullNav ? 1 : 0);
        com.didichuxing.omega.sdk.Omega.trackEvent("map_order_passenger_loc", attrs);
    }
}
