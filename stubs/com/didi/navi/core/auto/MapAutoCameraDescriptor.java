package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the guidance engine's camera step (com.didi.navi.core.auto.MapAutoCameraDescriptor):
 * where the camera is to look (centre, scale, rotation) by when, and its step index.
 */
public class MapAutoCameraDescriptor {
    public LatLng center;
    public float scale;
    public float rotateAngle;
    public long endTime;
    public int index;
    public int targetIndex;
}
