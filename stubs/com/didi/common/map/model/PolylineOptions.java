package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line options: the points, type, colour and width of a line.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int lineType;
    public int color;
    public float width;

    public PolylineOptions lineType(int lineType) {
        this.lineType = lineType;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions points(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}
