package com.didi.flp.v2.entity;

/**
 * A position of the fused positioning (v2) as its quality check reads it: the GPS fix (GCJ-02
 * degrees, bearing, speed, time) with the dead reckoning's bearing, the source of that bearing
 * (0: none) and its change since the last fix. Written from its callers (k1.GpsQualityEstimator
 * through LocationWithQuality; getVdrBearing and getVdrAngleDiff as ExtendInfoUtils names them),
 * with the members they use.
 */
public class InternalLocation {
    private double longitude;
    private double latitude;
    private float bearing;
    private float speed;
    private long timestamp;
    private float vdrBearing;
    private int vdrBearingSrc;
    private float vdrAngleDiff;

    public InternalLocation(double longitude, double latitude, float bearing, float speed, long timestamp,
                            float vdrBearing, int vdrBearingSrc, float vdrAngleDiff) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.bearing = bearing;
        this.speed = speed;
        this.timestamp = timestamp;
        this.vdrBearing = vdrBearing;
        this.vdrBearingSrc = vdrBearingSrc;
        this.vdrAngleDiff = vdrAngleDiff;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getBearing() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getVdrBearing() {
        return vdrBearing;
    }

    public int getVdrBearingSrc() {
        return vdrBearingSrc;
    }

    public float getVdrAngleDiff() {
        return vdrAngleDiff;
    }
}
