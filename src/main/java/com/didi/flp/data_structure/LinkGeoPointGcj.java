package com.didi.flp.data_structure;

/**
 * A shape point of a road link in degrees (GCJ-02). Written from its callers, with the members
 * they use.
 */
public class LinkGeoPointGcj {
    public double lon;
    public double lat;
}
