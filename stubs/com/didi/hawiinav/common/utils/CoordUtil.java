/*
 * Stands in for the navigation SDK's coordinate helper (com.didi.hawiinav.common.utils.CoordUtil):
 * geographic points from longitude/latitude pairs, and the integer (micro-degree) points that
 * route request strings carry, and the engine's points (longitude, latitude), which the engine's
 * records are read back from with toLatLng.
 */
package com.didi.hawiinav.common.utils;

import android.graphics.Point;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MercatorPoint;

public final class CoordUtil {
    private CoordUtil() {
    }

    /** Longitude first, as the route server sends its points. */
    public static LatLng toLatLng(double longitude, double latitude) {
        return new LatLng(latitude, longitude);
    }

    /** x is the longitude and y the latitude, in micro-degrees. */
    public static Point toPoint(LatLng latLng) {
        return new Point((int) Math.round(latLng.longitude * 1e6), (int) Math.round(latLng.latitude * 1e6));
    }

    /** Copies an engine's point into out. */
    public static void toLatLng(LatLng point, LatLng out) {
        out.latitude = point.latitude;
        out.longitude = point.longitude;
    }

    /** Fills latLng in place from a longitude/latitude pair. */
    public static void fillLatLng(double longitude, double latitude, LatLng latLng) {
        latLng.latitude = latitude;
        latLng.longitude = longitude;
    }

    /**
     * The point in the route server's coordinates; the stand-in map and server share one
     * coordinate system, so the point is unchanged.
     */
    public static a3.ConvertedPoint transformLatLng(LatLng latLng) {
        return new a3.ConvertedPoint(latLng.latitude, latLng.longitude);
    }

    /** The engine's point of a geographic point. */
    public static MercatorPoint toMercator(LatLng latLng) {
        return new MercatorPoint(latLng.longitude, latLng.latitude);
    }

    /** Fills the point with the geographic point's Web-Mercator metres: longitude x, latitude y. */
    public static void toMercator(LatLng latLng, a3.GeoPoint out) {
        double radius = 6378137.0;
        out.longitude = Math.toRadians(latLng.longitude) * radius;
        out.latitude = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2)) * radius;
    }
}
