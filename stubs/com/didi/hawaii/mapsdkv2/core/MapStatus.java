package com.didi.hawaii.mapsdkv2.core;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the map engine's camera state (com.didi.hawaii.mapsdkv2.core.MapStatus): centre,
 * zoom, rotation and pitch.
 */
public class MapStatus {
    private LatLng center;
    private float zoom;
    private float rotation;
    private float pitch;

    public MapStatus(LatLng center, float zoom, float rotation, float pitch) {
        set(center, zoom, rotation, pitch);
    }

    public void set(LatLng center, float zoom, float rotation, float pitch) {
        this.center = center;
        this.zoom = zoom;
        this.rotation = rotation;
        this.pitch = pitch;
    }

    public LatLng getCenter() {
        return center;
    }

    public float getZoom() {
        return zoom;
    }

    public float getRotation() {
        return rotation;
    }

    public float getPitch() {
        return pitch;
    }
}
