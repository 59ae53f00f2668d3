/*
 * Stands in for the navigation SDK's route-engine payload holder (com.didi.navi.outer.json.RouteJson).
 */
package com.didi.navi.outer.json;

public class RouteJson {
    public byte[] data;

    /** A segment of a route. */
    public static class Segment {
    }
}
