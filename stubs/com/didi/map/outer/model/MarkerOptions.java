/*
 * Stands in for the map SDK's marker options under their plain name
 * (com.didi.map.outer.model.MarkerOptions): the same options as the obfuscated
 * hundredthirteenpjjmcln that DidiMap.addMarker takes.
 */
package com.didi.map.outer.model;

public class MarkerOptions extends hundredthirteenpjjmcln {
    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        super(position);
    }
}
