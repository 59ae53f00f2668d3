package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker placement (com.didi.map.outer.model.MarkerPosition): where a
 * marker sits and how it is turned.
 */
public class MarkerPosition {
    public LatLng position;
    public float rotation;
}
