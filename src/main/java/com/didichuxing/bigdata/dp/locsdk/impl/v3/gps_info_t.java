package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.google.gson.Gson;

/**
 * A fix as the location protocol carries it.
 */
public class gps_info_t {
    /** When (System.currentTimeMillis, or the fix's own time). */
    public long ts;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
    /** 0 WGS-84, 1 GCJ-02. */
    public int coordinate;

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String toLogString() {
        return lon + "," + lat + ",acy=" + acy + ",ts=" + ts;
    }
}
