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
    public MarkerOptions position(LatLng position) {
        super.position(position);
        return this;
    }

    /** Whether the icon lies flat on the map. */
    public boolean flat;
    /** Whether the map may draw the icon before its other markers are loaded. */
    public boolean fastLoad;
    /** Whether a tap opens the marker's info window. */
    public boolean infoWindowEnable = true;

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions fastLoad(boolean fastLoad) {
        this.fastLoad = fastLoad;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        return this;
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
