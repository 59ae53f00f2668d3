package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's polygon options: the corners and the fill and stroke to draw them with.
 */
public class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }
}
