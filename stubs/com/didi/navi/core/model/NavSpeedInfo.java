package com.didi.navi.core.model;

/**
 * Stand-in for the navigation/map SDK's nav speed info (com.didi.navi.core.model.NavSpeedInfo); the app's code names it as a
 * parameter or result type only.
 */
public class NavSpeedInfo {
    /** The car's speed from GPS, km/h (-1 unknown). */
    public int gpsSpeed = -1;
    /** The speed limit here, km/h (0 none). */
    public int limitSpeed;

    public int getGpsSpeed() {
        return gpsSpeed;
    }
}
