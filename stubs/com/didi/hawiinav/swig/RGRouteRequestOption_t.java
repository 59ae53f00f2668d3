/*
 * Stands in for the native route-guidance engine's RGRouteRequestOption_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGRouteRequestOption_t {
    private RGRouteRequestOptionEnum route_scene_type;

    public void setRoute_scene_type(RGRouteRequestOptionEnum value) {
        this.route_scene_type = value;
    }
}
