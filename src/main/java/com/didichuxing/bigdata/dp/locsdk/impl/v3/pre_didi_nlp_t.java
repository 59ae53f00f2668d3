package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * An earlier answer of the network location, as a request carries it (dt: its age in seconds).
 */
public class pre_didi_nlp_t {
    public double lon;
    public double lat;
    public double acy;
    public double conf;
    /** How long the request took, in milliseconds. */
    public long elapse_time;
    /** The answer's type (LocationServiceResponse.getType). */
    public int type;
    /** The candidate's type (location_info_t.re_type). */
    public int re_type;
    public long ts;
    public long dt;

    public pre_didi_nlp_t(double lon, double lat, double acy, double conf, long elapseTime, int type, int reType, long ts) {
        this.lon = lon;
        this.lat = lat;
        this.acy = acy;
        this.conf = conf;
        this.elapse_time = elapseTime;
        this.type = type;
        this.re_type = reType;
        this.ts = ts;
    }
}
