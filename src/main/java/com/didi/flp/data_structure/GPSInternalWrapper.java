package com.didi.flp.data_structure;

/**
 * A GPS position of the map matching's window, its time in seconds. Written from its callers,
 * with the members they use.
 */
public class GPSInternalWrapper {
    public double lon;
    public double lat;
    public long timeStamp;
}
