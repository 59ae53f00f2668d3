package com.didi.common.map.model;

import java.util.List;

/**
 * Stand-in for the map SDK's polygon: a polygon put on the map, with its corners.
 */
public class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }
}
