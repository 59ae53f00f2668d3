package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line options (com.didi.map.outer.model.PolylineOptions): the points,
 * width, colour and z-index of a line to draw.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float width = 10f;
    public int color;
    public float zIndex;
    public boolean visible = true;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> all) {
        for (LatLng point : all) {
            points.add(point);
        }
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public int lineType;
    public String texture;

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    /** The line's texture picture (asset name), its arrow picture and spacing. */
    public void setTexture(String texture, String arrowTexture, int spacing) {
        this.texture = texture;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
