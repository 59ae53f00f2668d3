package com.sdk.address.waypoint;

/** What the way point page shows below its header: the address list, the city list, or the finish view. */
public class WayPointState {
    public static final int LIST = 0;
    public static final int CITY = 1;
    public static final int FINISH = 2;
}
