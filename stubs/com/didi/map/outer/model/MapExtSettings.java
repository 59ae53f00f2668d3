/*
 * Stands in for the map SDK's extra map settings (com.didi.map.outer.model.MapExtSettings): whether
 * the map's extra layer is enabled and shown; the stand-in keeps what it is told.
 */
package com.didi.map.outer.model;

public class MapExtSettings {
    public boolean enabled = true;
    public boolean visible = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
