package com.didi.navi.outer.json;

import java.util.List;

/**
 * Stand-in for the navigation SDK's traffic answer (com.didi.navi.outer.json.TrafficData): the
 * traffic bytes of a route with their log time, the ETAs of its way points with the server's time,
 * the traffic events and how long the answer stays valid.
 */
public class TrafficData {
    public byte[] data;
    public long pblogTimeStamp;
    public List<Integer> etas;
    public long serverTimestamp;
    public boolean refreshTrafficEvent;
    public byte[] trafficEvent;
    /** Milliseconds the answer stays valid. */
    public int expireTime;
}
