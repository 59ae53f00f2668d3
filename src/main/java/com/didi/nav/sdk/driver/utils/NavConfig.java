package com.didi.nav.sdk.driver.utils;

import com.didichuxing.apollo.sdk.Apollo;

/**
 * Remote settings of the passenger's walking line on the way to the pick-up (Apollo toggle
 * "map_driver_psg_walk_line" and its params): how often it is asked again, and how it is drawn.
 */
public final class NavConfig {
    public static final String TOGGLE = "map_driver_psg_walk_line";

    private NavConfig() {
    }

    private static int intParam(String key, int defaultValue) {
        return Apollo.getToggle(TOGGLE).getExperiment().getParam(key, defaultValue);
    }

    /** Seconds before the walking line is asked again (param "time_gap", 30). */
    public static int getTimeGapSeconds() {
        return intParam("time_gap", 30);
    }

    /** Metres the passenger must move before the walking line is asked again (param "distance_gap", 20). */
    public static int getDistanceGapMeters() {
        return intParam("distance_gap", 20);
    }

    /** The walking line's colour (param "line_color", 0xFF3D8BFF). */
    public static int getLineColor() {
        return intParam("line_color", 0xFF3D8BFF);
    }

    /** The walking line's width in pixels (param "line_width", 12). */
    public static int getLineWidth() {
        return intParam("line_width", 12);
    }
}
