package com.didi.hawiinav.core.engine.car;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * Stand-in for the passenger engine's native matcher (com.didi.hawiinav.core.engine.car.
 * PassengerCarEngineJNI): matches a point onto a route shape. Points are in micro-degrees,
 * longitude x and latitude y. The result holds the nearest point on the shape's segments (a planar
 * projection in metres around each segment's start), the shape point before it and the offset along
 * that segment (0 to 1), as the guidance engine's matcher gives them; nothing is attached to a
 * shape of fewer than two points. The answer is the match's cost in milliseconds.
 */
public final class PassengerCarEngineJNI {
    private PassengerCarEngineJNI() {
    }

    public static long matchWithPointToSection(List<Point> shape, Point point, w2.MatchedPoint result) {
        long start = System.nanoTime();
        if (shape == null || shape.size() < 2 || point == null || result == null) {
            return 0;
        }
        double fixX = point.x / 1e6;
        double fixY = point.y / 1e6;
        double bestDistance = Double.MAX_VALUE;
        int bestIndex = 0;
        double bestOffset = 0;
        for (int i = 0; i < shape.size() - 1; i++) {
            double x0 = shape.get(i).x / 1e6;
            double y0 = shape.get(i).y / 1e6;
            double metresPerX = 111320.0 * Math.cos(Math.toRadians(y0));
            double bx = (shape.get(i + 1).x / 1e6 - x0) * metresPerX;
            double by = (shape.get(i + 1).y / 1e6 - y0) * 110540.0;
            double px = (fixX - x0) * metresPerX;
            double py = (fixY - y0) * 110540.0;
            double lengthSquared = bx * bx + by * by;
            double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / lengthSquared));
            double distance = Math.hypot(px - t * bx, py - t * by);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestIndex = i;
                bestOffset = t;
            }
        }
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
