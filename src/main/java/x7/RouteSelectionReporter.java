/*
 * Reports self-driving route selection, timing and homepage events. Each method builds an event
 * with OmegaTracker.event, adds any attributes in order and calls report. No state is kept between
 * calls.
 */
package x7;

import com.didi.nav.driving.sdk.params.DrivingParams;

import n8.OmegaTracker;

public class RouteSelectionReporter {
    public static void reportRouteSelectionRenew() {
        OmegaTracker.event("map_selfdriving_routeselection_renew").report();
    }

    public static void reportRouteSelectionSearch() {
        OmegaTracker.event("map_selfdriving_routeselection_search").report();
    }

    public static void reportRouteSelectionResultClick() {
        OmegaTracker.event("map_selfdriving_result_routeselection_ck").report();
    }

    public static void reportRouteSelectionCondition() {
        OmegaTracker.event("map_selfdriving_routeselection_condition").report();
    }

    public static void reportRouteSelectionBack() {
        OmegaTracker.event("map_selfdriving_routeselection_back").report();
    }

    public static void reportRouteClick(String click, String routeId) {
        // reportRouteSelected sends this same event name with the same two attributes, so the two
        // calls cannot be told apart once reported.
        OmegaTracker.event("map_selfdriving_routeselection_route")
                .add("click", click)
                .add("route_id", routeId)
                .report();
    }

    public static void reportRouteSelectionSwitch() {
        OmegaTracker.event("map_selfdriving_routeselection_sw").report();
    }

    public static void reportRouteSelectionReset() {
        OmegaTracker.event("map_selfdriving_routeselection_reset").report();
    }

    public static void reportRouteSelected(String click, String routeId) {
        OmegaTracker.event("map_selfdriving_routeselection_route")
                .add("click", click)
                .add("route_id", routeId)
                .report();
    }

    public static void reportMultiRoutesMainTime(long time) {
        // Timing values are sent as decimal strings in whatever unit the caller measured. The four
        // timing methods after this one follow the same pattern, each under its own event name.
        OmegaTracker.event("multiRoutesMainTime").add("time", String.valueOf(time)).report();
    }

    public static void reportMultiRoutesAllTime(long time) {
        OmegaTracker.event("multiRoutesAllTime").add("time", String.valueOf(time)).report();
    }

    public static void reportSelfNavMainTime(long time) {
        OmegaTracker.event("selfNavMainTime").add("time", String.valueOf(time)).report();
    }

    public static void reportSelfNavAllTime(long time) {
        OmegaTracker.event("selfNavAllTime").add("time", String.valueOf(time)).report();
    }

    public static void reportSelfDrivingMainTime(long time) {
        OmegaTracker.event("selfDrivingMainTime").add("time", String.valueOf(time)).report();
    }

    public static void reportHomepageStart(int source, String classType) {
        // The driver id is read from the DrivingParams singleton at report time rather than passed
        // in. The int source is sent under dest_input_way, while classType is sent under source.
        OmegaTracker.event("map_selfdriving_homepage_start")
                .add("driver_id", DrivingParams.getInstance().getDriverId())
                .add("dest_input_way", source)
                .add("source", classType)
                .report();
    }

    public static void reportHomepageResultSwitch() {
        OmegaTracker.event("map_selfdriving_homepage_result_sw").report();
    }
}
