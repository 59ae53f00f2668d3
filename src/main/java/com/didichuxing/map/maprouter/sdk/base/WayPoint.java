package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A pass point of an order: position, POI id and name, how it was chosen, its place in the order
 * (pointPosition) and the marker icon it shows.
 */
public class WayPoint {
    public LatLng pointLatLng;
    public String pointUID;
    public String pointName;
    public int pointChooseFlag;
    public int pointPosition;
    public int resId;
}
