package com.didi.common.map.model;

/**
 * Stand-in for the common map SDK's overlay (com.didi.common.map.model.MapOverlay) and its options,
 * which map.api.MapController's addOverlay and addOverlays take; no caller reads or sets any of them.
 */
public class MapOverlay {

    public static class Options {
    }
}
