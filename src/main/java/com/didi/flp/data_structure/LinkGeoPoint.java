package com.didi.flp.data_structure;

/**
 * A shape point of a road link as the map data gives it: Mercator units (CoordinateUtils.toLonLat
 * turns it into longitude and latitude). Written from its callers, with the members they use.
 */
public class LinkGeoPoint {
    public int lon;
    public int lat;
}
