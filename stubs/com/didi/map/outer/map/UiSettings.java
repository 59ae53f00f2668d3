/*
 * Stands in for the map SDK's UI settings (com.didi.map.outer.map.UiSettings): whether the map shows
 * its zoom buttons, compass, scale and gestures; the stand-in keeps what it is told (the three
 * switches under the SDK's short names keep theirs in a flag each).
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

    public boolean belrotecEnabled = true;
    public boolean hundredthirteenfmwxzjpvEnabled = true;
    public boolean hundredthirteenrhgysbEnabled = true;

    public void belrotec(boolean enabled) {
        belrotecEnabled = enabled;
    }

    public void hundredthirteenfmwxzjpv(boolean enabled) {
        hundredthirteenfmwxzjpvEnabled = enabled;
    }

    public void hundredthirteenrhgysb(boolean enabled) {
        hundredthirteenrhgysbEnabled = enabled;
    }
}
