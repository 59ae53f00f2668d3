package com.didi.common.map;

/** Told when a MapView's map is made. */
public interface OnMapReadyCallback {
    void onMapReady(Map map);
}
