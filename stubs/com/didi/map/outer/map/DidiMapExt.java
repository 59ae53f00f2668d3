package com.didi.map.outer.map;

import com.didi.map.outer.model.Locator;
import com.didi.map.outer.model.MarkerOptions;

/**
 * Stand-in for the map SDK's extended map (com.didi.map.outer.map.DidiMapExt): the map with its own
 * location marker (the car) and its extra settings.
 */
public class DidiMapExt extends DidiMap {
    private Locator locator;
    private final com.didi.map.outer.model.MapExtSettings extSettings = new com.didi.map.outer.model.MapExtSettings();
    private final com.didi.map.base.bubble.BubbleManager bubbleManager = new com.didi.map.base.bubble.BubbleManager(this);

    public DidiMapExt(MapView mapView) {
        super(mapView);
    }

    /** The map's location marker, made on first use. */
    public synchronized Locator getLocator() {
        if (locator == null) {
            locator = new Locator(new MarkerOptions().zIndex(100), markers);
            markers.add(locator);
        }
        return locator;
    }

    /** Where the map's location marker (the car) stands, null before it has a position. */
    public com.didi.map.outer.model.MapLocation getMyLocation() {
        if (locator == null || locator.getPosition() == null) {
            return null;
        }
        return new com.didi.map.outer.model.MapLocation(locator.getPosition());
    }

    /** The map's bubble layer (camera, speed limit, accident and route reason bubbles). */
    public com.didi.map.base.bubble.BubbleManager getBubbleManager() {
        return bubbleManager;
    }

    /** The same bubble layer under the name other callers use. */
    public com.didi.map.base.bubble.BubbleManager getMapBubbleManager() {
        return bubbleManager;
    }

    /** The map's extra settings (kept, nothing is drawn). */
    public com.didi.map.outer.model.MapExtSettings getExtSettings() {
        return extSettings;
    }

    /** A link of the route the multi-jam overlay marks: its id, direction and length. */
    public static class MJOLinkInfo {
        public final long linkId;
        public final int direction;
        public final int linkDistance;

        public MJOLinkInfo(long linkId, int direction, int linkDistance) {
            this.linkId = linkId;
            this.direction = direction;
            this.linkDistance = linkDistance;
        }
    }

    /** A point in the map engine's (Mercator) coordinates, kept as longitude and latitude. */
    public static class Mercator {
        public double longitude;
        public double latitude;
    }
}
