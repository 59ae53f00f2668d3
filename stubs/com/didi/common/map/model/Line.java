package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line: a line put on the map; it keeps its points and width (nothing
 * is drawn).
 */
public class Line {
    private final List<LatLng> points = new ArrayList<>();
    private float width;

    public Line(PolylineOptions options) {
        points.addAll(options.points);
        width = options.width;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
