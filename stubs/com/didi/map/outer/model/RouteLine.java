package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's route line (com.didi.map.outer.model.RouteLine): a route's points
 * and the colour it is drawn in.
 */
public class RouteLine {
    public final List<LatLng> points = new ArrayList<>();
    public int color;

    public RouteLine(List<LatLng> points, int color) {
        if (points != null) {
            this.points.addAll(points);
        }
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
