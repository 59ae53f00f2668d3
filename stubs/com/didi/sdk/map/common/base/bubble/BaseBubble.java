package com.didi.sdk.map.common.base.bubble;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;

/**
 * Stand-in for the map SDK's pin library: a bubble drawn over the pin. Nothing is drawn;
 * the bubble keeps where it was shown until it is removed.
 */
public class BaseBubble {
    private LatLng shownAt;

    public void show(Map map, LatLng position, boolean animate) {
        shownAt = position;
    }

    public void remove() {
        shownAt = null;
    }

    public boolean isShowing() {
        return shownAt != null;
    }

    public LatLng getPosition() {
        return shownAt;
    }
}
