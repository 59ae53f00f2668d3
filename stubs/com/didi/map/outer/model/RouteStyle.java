package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's route line style (com.didi.map.outer.model.RouteStyle): the colour
 * of the route line from one point index on.
 */
public class RouteStyle {
    public int fromIndex;
    public int color;

    public RouteStyle(int fromIndex, int color) {
        this.fromIndex = fromIndex;
        this.color = color;
    }
}
