package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

/**
 * Stand-in for the navigation SDK's forecast traffic of a route (com.didi.navi.outer.navigation.
 * FutureTrafficDescriptor): when the forecast is for and its raw data; the tag shown on the route,
 * where it stands and its toast text.
 */
public class FutureTrafficDescriptor {
    public long timestamp;
    public byte[] data;
    public String toastInfo;
    public LatLng tagPosition;
    public String tagValue;
}
