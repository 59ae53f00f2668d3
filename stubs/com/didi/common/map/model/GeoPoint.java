/*
 * Stands in for the common map SDK's point in integer micro-degrees (com.didi.common.map.model.GeoPoint).
 */
package com.didi.common.map.model;

public class GeoPoint {
    public int latitudeE6;
    public int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }
}
