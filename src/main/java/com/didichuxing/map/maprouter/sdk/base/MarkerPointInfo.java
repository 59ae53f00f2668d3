package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * A point of an order the page marks on the map: where, its kind (position code) and its icon.
 */
public class MarkerPointInfo {
    public LatLng pointLatLng;
    public int pointPosition;
    public int resId;
}
