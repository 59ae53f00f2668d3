package com.didichuxing.bigdata.dp.locsdk.common;

/**
 * A position that the network location found from the Wi-Fi access points (or cells) the phone
 * saw, as the fused positioning takes it in.
 */
public class DidiWifiLocation {
    private double lon;
    private double lat;
    private float accuracy;
    private float bearing;
    private float speed;
    private long time;
    private double confidence;
    /** What it was located by ("didi_wifi", "didi_cell"). */
    private String src = "";
    /** The network server's return type of the answer. */
    private int retType;

    public DidiWifiLocation(double lon, double lat, float accuracy, float bearing, float speed, long time,
                            double confidence, String src, int retType) {
        this.lon = lon;
        this.lat = lat;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
        this.confidence = confidence;
        this.src = src;
        this.retType = retType;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getSrc() {
        return src;
    }

    public int getRetType() {
        return retType;
    }
}
