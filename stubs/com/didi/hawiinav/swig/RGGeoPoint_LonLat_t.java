/*
 * Stands in for the native route-guidance engine's RGGeoPoint_LonLat_t: a native record (SWIG struct), its fields kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_LonLat_t {
    private double lng = 0;
    private double lat = 0;

    public void setLng(double value) {
        this.lng = value;
    }

    public void setLat(double value) {
        this.lat = value;
    }
}
