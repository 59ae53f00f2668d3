/*
 * Stands in for the native route-guidance engine's RGDITrafficJamPOI_t: a jam at a place (school,
 * station, ...) on the route, its start on the route kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGDITrafficJamPOI_t {
    private RGMapRoutePoint_t startPos;

    public RGMapRoutePoint_t getStartPos() {
        return startPos;
    }

    public void setStartPos(RGMapRoutePoint_t startPos) {
        this.startPos = startPos;
    }
}
