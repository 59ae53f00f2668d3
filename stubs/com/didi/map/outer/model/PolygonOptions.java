package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's polygon options (com.didi.map.outer.model.PolygonOptions): outline
 * points, fill and stroke colours.
 */
public class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public int strokeColor;

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }
}
