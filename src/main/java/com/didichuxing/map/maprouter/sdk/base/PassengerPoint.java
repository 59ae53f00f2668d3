package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;

/**
 * Where a passenger of the order is, as their phone reports it: the passenger, the position and
 * the text shown at the marker.
 */
public class PassengerPoint {
    public String passengerId = "";
    public LatLng position;
    public String text = "";

    public PassengerPoint() {
    }

    public PassengerPoint(String passengerId, LatLng position, String text) {
        this.passengerId = passengerId;
        this.position = position;
        this.text = text;
    }
}
