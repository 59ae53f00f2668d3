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

    /** The order's kind at this point (0 pick-up, else drop-off) and its place's name. */
    public int type;
    public String poiName = "";
    public OrderInfo orderInfo;

    /** The order a point belongs to: its id, its type and the point's type. */
    public static class OrderInfo {
        public String orderId = "";
        public int orderType;
        public int pointType;
    }

    public int getType() {
        return type;
    }

    public String getPoiName() {
        return poiName;
    }

    public LatLng getLatLng() {
        return point;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
