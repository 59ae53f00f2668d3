package com.didi.navi.outer.json;

import java.util.List;

/**
 * Stand-in for the navigation SDK's traffic answer (com.didi.navi.outer.json.TrafficResponse), as
 * i3.RouteJsonParser and i3.ResponseDecoder read it: the answer's bytes and their charset, or the
 * traffic statuses and times already read from it.
 */
public class TrafficResponse {
    public byte[] data;
    public String charset = "utf-8";
    public List<z9.TrafficSegment> trafficStatuses;
    public List<traffic.TrafficSegment> trafficTimes;
}
