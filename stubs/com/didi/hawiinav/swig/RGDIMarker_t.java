/*
 * Stands in for the native route-guidance engine's RGDIMarker_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDIMarker_t {
    private int[] msg;
    private RGMapRoutePoint_t targetPos;

    public int[] getMsg() {
        return msg;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}
