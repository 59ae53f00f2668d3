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

    @Override
    public MarkerOptions visible(boolean visible) {
        super.visible(visible);
        return this;
    }

    @Override
    public MarkerOptions icon(BitmapDescriptor icon) {
        super.icon(icon);
        return this;
    }

    @Override
    public MarkerOptions zIndex(float zIndex) {
        super.zIndex(zIndex);
        return this;
    }

    @Override
    public MarkerOptions is3D(boolean is3D) {
        super.is3D(is3D);
        return this;
    }

    @Override
    public MarkerOptions anchor(float u, float v) {
        super.anchor(u, v);
        return this;
    }
}
