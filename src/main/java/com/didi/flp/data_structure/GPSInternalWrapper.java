package com.didi.flp.data_structure;

import java.util.Map;

/**
 * A GPS position of the map matching's window, its time in seconds, with what the matching keeps
 * for it: speed, bearing and the track's direction, the dead reckoning's bearing (isVdrAngle 1 when
 * it has one), the fused position, the link it was matched to, the spread of its distances and
 * angles to the candidate links (50th and 80th percentiles), whether main and side roads lie around
 * it, and the hidden Markov model's costs per candidate link: observation, transition (previous
 * link to current link) and Viterbi, keyed by the virtual links' ids (String) or by road link ids
 * (Long, the maps with a trailing underscore). Written from its callers, with the members they use.
 */
public class GPSInternalWrapper {
    public double lon;
    public double lat;
    public long timeStamp;
    public float speed;
    public float bearing;
    public float locDirection;
    public int isVdrAngle;
    public float vdrAngle;
    public double fusion_lon;
    public double fusion_lat;
    public VirtualLink matchLink;
    public boolean isContainMainSideRoad;
    public float dists50;
    public float dists80;
    public float angleDiffs50;
    public float angleDiffs80;
    public float verticalDist50;
    public Map<String, Float> obsMatrix;
    public Map<String, Map<String, Float>> transMatrix;
    public Map<String, Float> viterbi;
    public Map<Long, Float> obsMatrix_;
    public Map<Long, Map<Long, Float>> transMatrix_;
    public Map<Long, Float> viterbi_;
}
