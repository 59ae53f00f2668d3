package com.didi.map.sdk.assistant.orange;

/** A point of the page (the car) as the assistant takes it. */
public class Latlng {
    public double lat;
    public double lng;

    public Latlng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
