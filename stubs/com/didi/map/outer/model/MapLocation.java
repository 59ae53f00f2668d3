package com.didi.map.outer.model;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * Stand-in for the map SDK's location of its own location marker
 * (com.didi.map.outer.model.MapLocation): a fix at the marker's position.
 */
public class MapLocation extends DIDILocation {
    private final LatLng latLng;

    public MapLocation(LatLng latLng) {
        super(latLng.latitude, latLng.longitude);
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
