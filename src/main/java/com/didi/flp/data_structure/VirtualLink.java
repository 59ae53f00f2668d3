package com.didi.flp.data_structure;

/**
 * A link the map matching builds between two track points (m1.TrackLinkBuilder.createLink): its
 * start and end, its bearing, its time and its id. Written from its callers, with the members
 * they use.
 */
public class VirtualLink {
    public NetLocation sNode;
    public NetLocation eNode;
    public float direction;
    public long timeStamp;
    public String linkId;
}
