package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * One candidate position of a network-location answer (GCJ-02).
 */
public class location_info_t {
    public double lon_gcj;
    public double lat_gcj;
    public float accuracy;
    public double confidence;
    /** What the server located it by: 1 Wi-Fi, 2 cell. */
    public int re_type;
}
