/*
 * Snapshots an Android Location into an immutable fix. The constructor copies position, accuracy,
 * bearing, speed and time once, so later changes to the Location do not reach it, and the provider
 * comes from the argument instead of the Location's own.
 */
package com.didi.flp.data_structure;

import android.location.Location;

/**
 * A fix of the fused-location provider, with the strategy that made it (provider: "gps", "flp",
 * "vdr" or "inertial").
 */
public class FLPLocation {
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final long time;
    private final String provider;

    /**
     * The location must not be null; the provider argument is stored as given, even if null.
     */
    public FLPLocation(Location location, String provider) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.accuracy = location.getAccuracy();
        this.bearing = location.getBearing();
        this.speed = location.getSpeed();
        this.time = location.getTime();
        this.provider = provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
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

    /**
     * Milliseconds since the epoch, as Location.getTime gives it.
     */
    public long getTime() {
        return time;
    }

    public String getProvider() {
        return provider;
    }
}
