package com.didi.flp.data_structure;

/**
 * A candidate position of a network-location answer, as the fused positioning takes it (GCJ-02),
 * with the time its request was sent.
 */
public class NetLocation {
    private long timeStamp;
    private double lon;
    private double lat;
    private float accuracy;
    private double confidence;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** False for a point made without a time (the links' own turn and offset nodes). */
    public boolean tsIsValid() {
        return timeStamp > 0;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }
}
