/*
 * Stands in for the common map SDK's ground overlay options and their overlay items (com.didi.common.map.model.GroundOverlayOptions).
 */
package com.didi.common.map.model;

public class GroundOverlayOptions {

    /**
     * One picture of a ground overlay.
     */
    public static class OverlayItem {
    }
}
