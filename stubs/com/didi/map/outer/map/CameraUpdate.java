/*
 * Stands in for the outer map SDK's camera move (com.didi.map.outer.map.CameraUpdate): the target
 * position, or the bounds to fit, that DidiMap applies to its camera.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

public class CameraUpdate {
    public CameraPosition position;
    public LatLng target;
    public Float zoom;
    public LatLngBounds bounds;
    public int padding;

    /** The camera after this move, from the camera before it. */
    public CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = current.target;
        float newZoom = current.zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
        }
        if (target != null) {
            newTarget = target;
        }
        if (zoom != null) {
            newZoom = zoom;
        }
        return new CameraPosition(newTarget, newZoom, current.tilt, current.bearing);
    }
}
