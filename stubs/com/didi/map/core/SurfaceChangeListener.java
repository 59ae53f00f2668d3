/*
 * Part of the outer map stand-in (stands in for the map SDK's core): told when the map's drawing
 * surface changes size.
 */
package com.didi.map.core;

public interface SurfaceChangeListener {
    void onSurfaceChange();
}
