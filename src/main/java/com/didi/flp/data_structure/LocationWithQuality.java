package com.didi.flp.data_structure;

/**
 * A GPS position with its bearing (0 or less: unknown), as the GPS quality check compares it with
 * road links. Written from its callers, with the members they use.
 */
public class LocationWithQuality {
    public double lon;
    public double lat;
    public float bearing;
}
