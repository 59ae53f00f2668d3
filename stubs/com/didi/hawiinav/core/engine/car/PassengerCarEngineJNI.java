package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.hawiinav.swig.swig_hawiinav_didi;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Stand-in for the passenger engine's native matcher (com.didi.hawiinav.core.engine.car.
 * PassengerCarEngineJNI): matches a point onto a route shape. Points are in micro-degrees,
 * longitude x and latitude y. The result holds the nearest point on the shape's segments, the shape
 * point before it and the offset along that segment (0 to 1), found as the guidance engine's matcher
 * stand-in finds them (swig_hawiinav_didi.nearestOnShape); nothing is attached to a shape of fewer
 * than two points. The answer is the match's cost in milliseconds.
 */
public final class PassengerCarEngineJNI {
    private PassengerCarEngineJNI() {
    }

    public static long matchWithPointToSection(List<Point> shape, Point point, w2.MatchedPoint result) {
        long start = System.nanoTime();
        if (shape == null || shape.size() < 2 || point == null || result == null) {
            return 0;
        }
        double[] x = new double[shape.size()];
        double[] y = new double[shape.size()];
        for (int i = 0; i < shape.size(); i++) {
            x[i] = shape.get(i).x / 1e6;
            y[i] = shape.get(i).y / 1e6;
        }
        double[] nearest = swig_hawiinav_didi.nearestOnShape(x, y, 0, point.x / 1e6, point.y / 1e6);
        int bestIndex = (int) nearest[0];
        double bestOffset = nearest[1];
        Point from = shape.get(bestIndex);
        Point to = shape.get(bestIndex + 1);
        result.attached = new LatLng((from.y + bestOffset * (to.y - from.y)) / 1e6,
                (from.x + bestOffset * (to.x - from.x)) / 1e6);
        result.isValidAttach = true;
        result.prePointIndex = bestOffset >= 1 ? bestIndex + 1 : bestIndex;
        result.shapeOffset = bestOffset >= 1 ? 0 : bestOffset;
        return (System.nanoTime() - start) / 1_000_000L;
    }
}
