/*
 * Stands in for the map renderer's DoublePoint (com.didi.map.core.point.DoublePoint): a point in
 * the map's projected plane, x and y.
 */
package com.didi.map.core.point;

public class DoublePoint {
    public double x;
    public double y;

    public DoublePoint() {
    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
