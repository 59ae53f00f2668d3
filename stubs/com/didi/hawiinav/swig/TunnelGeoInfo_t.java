/*
 * Stands in for the native route-guidance engine's TunnelGeoInfo_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class TunnelGeoInfo_t {
    private RGGeoPoint_t geoPoint;
    private int coor_index = 0;
    private int end = 0;
    private int defaultSpeed = 0;

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public int getCoor_index() {
        return coor_index;
    }

    public int getEnd() {
        return end;
    }

    public int getDefaultSpeed() {
        return defaultSpeed;
    }
}
