package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;

/**
 * Stand-in for the map SDK's projection: the empty map has no camera, so a point goes to the
 * screen by Web Mercator at a fixed zoom (one 256-pixel tile for the world at zoom 0, zoom 17 here),
 * which keeps the order and shape of nearby points.
 */
public class Projection {
    private static final double SCALE = 256.0 * (1 << 17);

    public PointF toScreenLocation(LatLng point) {
        double x = (point.longitude + 180.0) / 360.0 * SCALE;
        double sin = Math.sin(Math.toRadians(point.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * SCALE;
        return new PointF((float) x, (float) y);
    }
}
