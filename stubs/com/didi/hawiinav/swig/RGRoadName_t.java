/*
 * Stands in for the native route-guidance engine's RGRoadName_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRoadName_t {
    private RGMapRoutePoint_t beginPos;
    private RGMapRoutePoint_t endPos;
    private byte[] roadName;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public byte[] getRoadName() {
        return roadName;
    }
}
