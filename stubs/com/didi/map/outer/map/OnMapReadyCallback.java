/*
 * Stands in for the outer map SDK's ready callback (com.didi.map.outer.map.OnMapReadyCallback):
 * MapView.getMapAsync hands the map to it once the map can be drawn on.
 */
package com.didi.map.outer.map;

public interface OnMapReadyCallback {
    void onMapReady(DidiMap map);
}
