package com.didi.flp.data_structure;

/**
 * A road link's shape: its first geoPreLinkCnt points, and for each point the distance along the
 * link to it. Written from its callers, with the members they use.
 */
public class LinkBrief {
    public LinkGeoPoint[] geoPreLink;
    public int geoPreLinkCnt;
    public float[] distVec;
}
