package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * What the GNSS correction stage adds to a fused fix: the corrected position and its accuracy.
 */
public class DLocationExtraGNSSCalInfo implements DLocationExtra {
    private double longitude;
    private double latitude;
    private float accuracy;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
