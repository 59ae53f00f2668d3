package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * An order of a car-pool route: where its passenger is picked up and its place in the pick-up
 * order.
 */
public class CarpoolOrder {
    public LatLng point;
    public int index;

    public CarpoolOrder() {
    }

    public CarpoolOrder(LatLng point, int index) {
        this.point = point;
        this.index = index;
    }

    public LatLng getPoint() {
        return point;
    }

    public int getIndex() {
        return index;
    }
}
