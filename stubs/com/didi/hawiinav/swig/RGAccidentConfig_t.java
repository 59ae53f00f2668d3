/*
 * Stands in for the native route-guidance engine's RGAccidentConfig_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGAccidentConfig_t {
    private boolean showRadar = false;
    private int showRadarDistance = 0;

    public void setShowRadar(boolean value) {
        this.showRadar = value;
    }

    public void setShowRadarDistance(int value) {
        this.showRadarDistance = value;
    }
}
