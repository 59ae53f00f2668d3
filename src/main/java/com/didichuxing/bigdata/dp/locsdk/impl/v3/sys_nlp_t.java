package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * An earlier fix of the system's network provider, as a network-location request carries it (dt:
 * its age in seconds).
 */
public class sys_nlp_t {
    public long ts;
    public long dt;
    public double lon;
    public double lat;
    public double acy;
    public double dir;
    public double spd;
}
