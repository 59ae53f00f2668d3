package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's polyline options under the shrunk name and members its callers use:
 * it keeps the points and the values set (type, icon, texture, widths, flags) for the line.
 */
public class hundredthirteenbndoas_2 {
    public final List<LatLng> points = new ArrayList<>();
    public int lineType;
    public BitmapDescriptor icon;
    public int valueKlawg;
    public int valueCrelsxy;
    public String texture;
    public boolean flag;
    public double valueL;
    public float valueH;

    public void k(int lineType) {
        this.lineType = lineType;
    }

    public void hundredthirteenpkuiepyax(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public void hundredthirteengwpxe(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void hundredthirteenklawg(int value) {
        this.valueKlawg = value;
    }

    public void hundredthirteencrelsxy(int value) {
        this.valueCrelsxy = value;
    }

    public void hundredthirteenngqmsqts(String texture) {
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
