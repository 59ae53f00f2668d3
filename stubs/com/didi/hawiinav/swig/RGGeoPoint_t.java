/*
 * Stands in for the native route-guidance engine's geographic point (com.didi.hawiinav.swig,
 * the engine's SWIG binding): longitude and latitude in degrees, kept in Java.
 */
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
    private double lng;
    private double lat;
    /** The array this point heads, when it is the first element of one. */
    RGGeoPoint_tArray array;

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
