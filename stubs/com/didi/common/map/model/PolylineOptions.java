package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's line options: the points, type, colour and width of a line, and the
 * values set (icon, texture, flags) for the line that the map's addPolyline draws.
 */
public class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    public int lineType;
    public int color;
    public float width;
    public BitmapDescriptor icon;
    public int valueKlawg;
    public int valueCrelsxy;
    public String texture;
    public boolean flag;
    public double valueL;
    public float valueH;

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

    public void icon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void hundredthirteenklawg(int value) {
        this.valueKlawg = value;
    }

    public void hundredthirteencrelsxy(int value) {
        this.valueCrelsxy = value;
    }

    public void texture(String texture) {
        this.texture = texture;
    }

    public void hundredthirteenkgwxvmefm(boolean flag) {
        this.flag = flag;
    }

    public void l(double value) {
        this.valueL = value;
    }

    public void h(float value) {
        this.valueH = value;
    }
}
