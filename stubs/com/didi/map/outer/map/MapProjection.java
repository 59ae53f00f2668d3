package com.didi.map.outer.map;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map SDK's projection (com.didi.map.outer.map.MapProjection): geographic point to
 * screen pixel, Web-Mercator at the map's camera (256-pixel tiles), centred on the map view.
 */
public class MapProjection {
    private final DidiMap map;

    public MapProjection(DidiMap map) {
        this.map = map;
    }

    /** The screen pixel of a point. */
    public Point toScreenLocation(LatLng point) {
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        LatLng center = map.getCameraPosition().target;
        double x = (mercatorX(point.longitude) - mercatorX(center.longitude)) * scale;
        double y = (mercatorY(point.latitude) - mercatorY(center.latitude)) * scale;
        return new Point((int) Math.round(map.getWidth() / 2.0 + x), (int) Math.round(map.getHeight() / 2.0 + y));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
