/*
 * Stands in for the native route-guidance engine's RGTrafficInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGTrafficInfo_t {
    private int[] roadName;
    private int type = 0;
    private int distance = 0;
    private int time = 0;
    private boolean inJamSection = false;

    public int[] getRoadName() {
        return roadName;
    }

    public int getType() {
        return type;
    }

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public boolean getInJamSection() {
        return inJamSection;
    }
}
