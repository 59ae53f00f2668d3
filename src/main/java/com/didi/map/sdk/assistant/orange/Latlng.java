package com.didi.map.sdk.assistant.orange;

/**
 * A position as the assistant's pages give it.
 */
public class Latlng {
    public double lat;
    public double lng;

    public Latlng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
