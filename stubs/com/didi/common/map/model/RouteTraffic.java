/*
 * Stands in for the common map SDK's route traffic model (com.didi.common.map.model.RouteTraffic):
 * only its TrafficLight type, a stretch of the route line with its traffic colour.
 */
package com.didi.common.map.model;

public class RouteTraffic {

    /** A stretch of the route line and its traffic status (0 unknown). */
    public static class TrafficLight extends RouteLine.Segment {
        public int status;
    }
}
