/*
 * Stands in for the map SDK's engine point (com.didi.map.outer.model.MercatorPoint): the point the
 * guidance engine takes, kept as longitude and latitude.
 */
package com.didi.map.outer.model;

public class MercatorPoint {
    public double longitude;
    public double latitude;

    public MercatorPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
