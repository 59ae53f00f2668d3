package com.didi.navi.outer.json;

import java.util.List;

/**
 * Stand-in for the navigation SDK's traffic of a route (com.didi.navi.outer.json.TrafficInfo), as
 * d5.TrafficManager fills it and v3.PassengerController reads it: the stretches' traffic statuses,
 * the segments' travel times, the navigation's raw traffic event bytes, and the traffic events to
 * refresh on the map.
 */
public class TrafficInfo {
    public List<z9.TrafficSegment> trafficStatuses;
    public List<traffic.TrafficSegment> trafficTimes;
    public byte[] data;
    public boolean refreshTrafficEvent;
    public byte[] trafficEvent;
}
