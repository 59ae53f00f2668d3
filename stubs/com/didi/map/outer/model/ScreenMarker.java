package com.didi.map.outer.model;

import android.graphics.PointF;

/**
 * Stand-in for the map SDK's screen-offset marker (com.didi.map.outer.model.ScreenMarker): a
 * marker drawn at an offset in pixels from its position.
 */
public interface ScreenMarker {
    void setScreenPosition(PointF offset);
}
