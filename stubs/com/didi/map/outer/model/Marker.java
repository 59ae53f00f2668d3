package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * Stand-in for the map SDK's marker (com.didi.map.outer.model.Marker): keeps the position, icon
 * options, rotation, visibility and screen offset the app gives it, and whether it was removed.
 * The owning map lists the markers that are on it.
 */
public class Marker implements hundredthirteenbndoas_2, ScreenMarker {
    private static int nextId;

    private final String id = "marker" + (nextId++);
    private final java.util.List<? super Marker> owner;
    private final hundredthirteenpjjmcln options;
    private PointF screenOffset = new PointF(0, 0);
    private boolean removed;

    public Marker(hundredthirteenpjjmcln options, java.util.List<? super Marker> owner) {
        this.options = options;
        this.owner = owner;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public hundredthirteenpjjmcln getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public float getRotation() {
        return options.rotation;
    }

    public void setRotation(float rotation) {
        options.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    @Override
    public void setScreenPosition(PointF offset) {
        screenOffset = offset;
    }

    /** The screen offset last set. */
    public PointF hundredthirteencrelsxy() {
        return screenOffset;
    }
}
