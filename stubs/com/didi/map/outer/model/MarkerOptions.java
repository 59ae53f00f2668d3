/*
 * Stands in for the map SDK's marker options (com.didi.map.outer.model.MarkerOptions): position,
 * anchor, icon, flags and z-index of a marker to add, as DidiMap.addMarker takes them.
 */
package com.didi.map.outer.model;

public class MarkerOptions {
    public LatLng position;
    public float anchorU = 0.5f;
    public float anchorV = 1f;
    public BitmapDescriptor icon;
    public boolean clickable = true;
    public float zIndex;
    public float rotation;
    public float alpha = 1f;
    public boolean visible = true;
    public boolean is3D = true;

    public MarkerOptions() {
    }

    /** Options of a marker at the given position. */
    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    /** Whether the icon stands up in a tilted (3D) view. */
    public MarkerOptions is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Anchor of the icon, as fractions of its width and height. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The icon. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Whether a tap on the marker is reported. */
    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Horizontal anchor. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Vertical anchor. */
    public float getAnchorV() {
        return anchorV;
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
}
