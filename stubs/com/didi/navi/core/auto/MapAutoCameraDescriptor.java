package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the guidance engine's camera step (com.didi.navi.core.auto.MapAutoCameraDescriptor):
 * where the camera is to look (centre, scale, rotation) by when, and its step index.
 */
public class MapAutoCameraDescriptor implements Cloneable {
    public LatLng center;
    public float scale;
    public float rotateAngle;
    public long endTime;
    public int index;
    public int targetIndex;

    /** A copy of the step (the same centre). */
    @Override
    public MapAutoCameraDescriptor clone() {
        try {
            return (MapAutoCameraDescriptor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
