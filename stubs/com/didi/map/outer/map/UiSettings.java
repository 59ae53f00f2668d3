/*
 * Stands in for the map SDK's UI settings (com.didi.map.outer.map.UiSettings): whether the map shows
 * its zoom buttons and compass; the stand-in keeps what it is told.
 */
package com.didi.map.outer.map;

public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean compassEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
