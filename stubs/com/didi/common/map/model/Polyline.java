package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

import overlay.MapOverlay;

/**
 * Stand-in for the map SDK's polyline: a line put on the map, which keeps its points (nothing is
 * drawn).
 */
public class Polyline implements MapOverlay {
    private final List<LatLng> points = new ArrayList<>();

    public Polyline(PolylineOptions options) {
        points.addAll(options.points);
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
