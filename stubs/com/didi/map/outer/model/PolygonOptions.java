package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's polygon options (com.didi.map.outer.model.PolygonOptions): outline
 * points, z-index, fill and stroke colours, stroke width.
 */
public class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int fillColor;
    public int strokeColor;
    public int zIndex;
    public float strokeWidth;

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

    /** The outline points. */
    public PolygonOptions points(List<LatLng> points) {
        setPoints(points);
        return this;
    }

    public PolygonOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Fill colour. */
    public PolygonOptions fillColor(int color) {
        setFillColor(color);
        return this;
    }

    /** Stroke width in pixels. */
    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /** Stroke colour. */
    public PolygonOptions strokeColor(int color) {
        setStrokeColor(color);
        return this;
    }
}
