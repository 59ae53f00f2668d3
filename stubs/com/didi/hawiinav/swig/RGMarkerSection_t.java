/*
 * Stands in for the native route-guidance engine's RGMarkerSection_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGMarkerSection_t {
    private RGMapRoutePoint_t beginPos;
    private RGMapRoutePoint_t endPos;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }
}
