package com.didi.flp.data_structure;

/**
 * The nearest segment of a road link to a position (CoordinateUtils.findNearestSegment): the
 * projection, its distance and the segment's ends. Written from its callers, with the members
 * they use.
 */
public class WifiMinDistWrapper {
    public float projLon;
    public float projLat;
    public float dist;
    public LinkGeoPointGcj startPorj;
    public LinkGeoPointGcj endProj;
}
