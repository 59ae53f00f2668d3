package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation SDK's forecast traffic of a route (com.didi.navi.outer.navigation.
 * FutureTrafficDescriptor): when the forecast is for and its raw data.
 */
public class FutureTrafficDescriptor {
    public long timestamp;
    public byte[] data;
}
