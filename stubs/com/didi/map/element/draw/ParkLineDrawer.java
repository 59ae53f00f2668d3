package com.didi.map.element.draw;

import com.didi.common.map.Map;

import parkline.ParkLineRequest;

/**
 * Stand-in for the map element library's parking-line layer: nothing is drawn; it keeps the
 * request it was last asked to draw until cleared.
 */
public class ParkLineDrawer {
    private final Map map;
    private final String tag;
    private ParkLineRequest request;

    public ParkLineDrawer(Map map, String tag) {
        this.map = map;
        this.tag = tag;
    }

    public void drawParkLine(ParkLineRequest request) {
        this.request = request;
    }

    public void clear() {
        this.request = null;
    }
}
