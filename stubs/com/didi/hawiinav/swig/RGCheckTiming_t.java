/*
 * Stands in for the native route-guidance engine's RGCheckTiming_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGCheckTiming_t {
    private RGMapRoutePoint_t endPosOfRoute;

    public RGMapRoutePoint_t getEndPosOfRoute() {
        return endPosOfRoute;
    }

    public void setEndPosOfRoute(RGMapRoutePoint_t endPosOfRoute) {
        this.endPosOfRoute = endPosOfRoute;
    }
}
