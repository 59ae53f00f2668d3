package com.didi.flp.data_structure;

/**
 * A road link's shape: its first geoPreLinkCnt points, and for each point the distance along the
 * link to it, its road kind (map data's class bits), and whether it lies on the planned route. Written from its callers, with the members they use.
 */
public class LinkBrief {
    public LinkGeoPoint[] geoPreLink;
    public int geoPreLinkCnt;
    public float[] distVec;
    public boolean isRoutePlan;
    public int kind;
}
