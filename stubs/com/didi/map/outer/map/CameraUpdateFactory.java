/*
 * Stands in for the outer map SDK's camera move factory (com.didi.map.outer.map.CameraUpdateFactory).
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate update = new CameraUpdate();
        update.position = position;
        return update;
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        CameraUpdate update = new CameraUpdate();
        update.target = latLng;
        return update;
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        CameraUpdate update = newLatLng(latLng);
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate update = new CameraUpdate();
        update.zoom = zoom;
        return update;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        CameraUpdate update = new CameraUpdate();
        update.bounds = bounds;
        update.padding = padding;
        return update;
    }

    /** Fits the bounds inside the map less the given paddings (the stand-in keeps the largest). */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return newLatLngBounds(bounds, Math.max(Math.max(left, right), Math.max(top, bottom)));
    }

    /** A camera fitting the bounds inside the paddings, given left, right, top, bottom. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        return newLatLngBounds(bounds, left, top, right, bottom);
    }
}
