package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's navigation route (com.didi.map.outer.model.NavRoute): the shape points
 * of a route drawn on the navigation map. The guidance monitor reads them through getRouteId.
 */
public class NavRoute {
    public final List<LatLng> points = new ArrayList<>();

    public List<LatLng> getRouteId() {
        return points;
    }
}
