package com.didi.map.outer.model;

import com.didi.map.outer.map.DidiMap;

/**
 * Stand-in for the map SDK's location marker (com.didi.map.outer.model.Locator): the car on the map,
 * with its display mode, icon, visibility per layer and an info window adapter (the fee bubble).
 */
public class Locator extends Marker {
    public int mode;
    public boolean clickable = true;
    public DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;

    public Locator(MarkerOptions options, java.util.List<? super Marker> owner) {
        super(options, owner);
    }

    /** Shows or hides one layer of the locator (the stand-in keeps one visibility). */
    public void setVisible(boolean visible, int layer) {
        setVisible(visible);
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Display mode: 0 free, 2 following the camera. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Whether taps on the locator are reported. */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** The locator's extra layer (the layer toggle's): whether it is on and where it stands. */
    public boolean layerEnabled;
    public LatLng layerPosition;

    /** Turns the locator's extra layer on or off. */
    public void setLayerEnabled(boolean enabled) {
        layerEnabled = enabled;
    }

    /** Places the locator's extra layer at the position. */
    public void setLayerPosition(LatLng position) {
        layerPosition = position;
    }

    /** Moves the locator to the position, turned to the bearing (the stand-in does not animate). */
    public void moveTo(boolean animate, LatLng position, float bearing) {
        setPosition(position);
        setRotation(bearing);
    }
}
