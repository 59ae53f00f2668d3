package com.didi.hawiinav.core.engine.car;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the guidance engine's route matcher (com.didi.hawiinav.core.engine.car.RouteMatcher):
 * what it reports for a position matched onto the route.
 */
public final class RouteMatcher {
    private RouteMatcher() {
    }

    /** A position matched onto the route: the matched point, its route point index and whether it is on the route. */
    public static class MatchData {
        public LatLng matchedPoint;
        public int pointIndex;
        public boolean onRoute;
    }
}
