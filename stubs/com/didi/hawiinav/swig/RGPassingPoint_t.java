/*
 * Stands in for the native route-guidance engine's RGPassingPoint_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGPassingPoint_t {
    private int coorIdx = 0;
    private int index = 0;
    private RGGeoPoint_t geoPoint;

    public int getCoorIdx() {
        return coorIdx;
    }

    public int getIndex() {
        return index;
    }

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }
}
