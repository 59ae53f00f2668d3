/*
 * Stands in for the native route-guidance engine's RGRouteNaviCode: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteNaviCode {
    private int routeId = 0;
    private int codeValue = 0;
    private int codeDes = 0;
    private int distance = 0;
    private RGGeoPoint_t geo;

    public int getRouteId() {
        return routeId;
    }

    public int getCodeValue() {
        return codeValue;
    }

    public int getCodeDes() {
        return codeDes;
    }

    public int getDistance() {
        return distance;
    }

    public RGGeoPoint_t getGeo() {
        return geo;
    }
}
