package com.didi.flp.data_structure;

/**
 * A position matched onto a road link (CoordinateUtils.matchToLink): the nearest segment, the
 * projection on it and the distance along the link. Written from its callers, with the members
 * they use.
 */
public class Point2Link {
    public float minDistGps;
    public int closeIndex;
    public int closeIndexEnd;
    public float distFraction;
    public float closeProjLon;
    public float closeProjLat;
    public float distOfClosedIndex;
    public boolean notVertical;
    public float startCoordPLon;
    public float startCoordPLat;
    public float endCoordPLon;
    public float endCoorRLat;
    public float lineDirection;
}
