package com.didi.map.outer.model;

/**
 * Stand-in for the map SDK's marker options under the name its callers import
 * (com.didi.map.outer.model.hundredthirteenpjjmcln): position, anchor, icon, flags and z-index of
 * a marker to add.
 */
public class hundredthirteenpjjmcln {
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

    public hundredthirteenpjjmcln() {
    }

    /** Options of a marker at the given position. */
    public hundredthirteenpjjmcln(LatLng position) {
        this.position = position;
    }

    /** Whether the icon stands up in a tilted (3D) view. */
    public hundredthirteenpjjmcln is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public hundredthirteenpjjmcln position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Anchor of the icon, as fractions of its width and height. */
    public hundredthirteenpjjmcln hundredthirteenjwxtmua(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** The icon. */
    public hundredthirteenpjjmcln belrotec(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The icon (belrotec under its readable name). */
    public hundredthirteenpjjmcln icon(BitmapDescriptor icon) {
        return belrotec(icon);
    }

    /** The icon's anchor (hundredthirteenjwxtmua under its readable name). */
    public hundredthirteenpjjmcln anchor(float u, float v) {
        return hundredthirteenjwxtmua(u, v);
    }

    /** Whether a tap on the marker is reported. */
    public hundredthirteenpjjmcln hundredthirteenpkuiepyax(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public hundredthirteenpjjmcln zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public hundredthirteenpjjmcln rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /** The rotation (rotation under the SDK's short name). */
    public hundredthirteenpjjmcln hundredthirteenjqfrksopq(float rotation) {
        return rotation(rotation);
    }

    public hundredthirteenpjjmcln alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public hundredthirteenpjjmcln visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The icon (getIcon under the SDK's short name). */
    public BitmapDescriptor hundredthirteenngqmsqts() {
        return icon;
    }

    /** Horizontal anchor. */
    public float hundredthirteenydyux() {
        return anchorU;
    }

    /** Vertical anchor. */
    public float hundredthirteentfkejwpi() {
        return anchorV;
    }
}
