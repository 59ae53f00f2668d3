package com.kuaidadi.wanxiang.jolt.bean;

/**
 * One warning point of the driving-warning data a checker receives per city (b50.WarnDataReceiver):
 * the geohash cell it stands in (xc0.ApproachWarnings measures the distance to it and keys its
 * approach records by it) and its warning type (xc0.BumpAlertGuard keeps it as the last warned type).
 * Written from those callers, with only the members they read.
 */
public class DrivingWarnData {
    public String geo;
    public Integer type;

    public String getGeo() {
        return geo;
    }

    public Integer getType() {
        return type;
    }
}
