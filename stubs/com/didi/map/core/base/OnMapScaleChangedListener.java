/*
 * Stands in for the map engine's zoom listener (com.didi.map.core.base.OnMapScaleChangedListener):
 * told when the map's scale (zoom) changes.
 */
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    enum ScaleChangedType {
        SCALE_CHANGED,
        SCALE_UNCHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}
