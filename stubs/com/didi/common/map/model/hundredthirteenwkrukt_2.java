package com.didi.common.map.model;

import java.util.ArrayList;
import java.util.List;

import overlay.MapOverlay;

/**
 * Stand-in for the map SDK's polyline under the shrunk name and members its callers use: a line
 * put on the map, which keeps its points (nothing is drawn).
 */
public class hundredthirteenwkrukt_2 implements MapOverlay {
    private final List<LatLng> points = new ArrayList<>();

    public hundredthirteenwkrukt_2(hundredthirteenbndoas_2 options) {
        points.addAll(options.points);
    }

    public void hundredthirteenpjjmcln(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
