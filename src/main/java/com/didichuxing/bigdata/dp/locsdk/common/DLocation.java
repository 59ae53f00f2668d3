/*
 * A mutable holder with plain, unsynchronized getters and setters; numbers start at zero, strings
 * empty and extraInfo as an empty Bundle. Extras are stored one per runtime class, under
 * getClass().getName(), so putting a second extra of the same class replaces the first.
 * getDLocationExtra looks one up by the requested class's name and gives null when it is missing.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * A fix of the fused positioning (the VDR/ESKF engine), with what that engine adds to it: its
 * source and the extras of its stages (DLocationExtra records, keyed by their class name).
 */
public class DLocation {
    private double longitude;
    private double latitude;
    private double altitude;
    private float accuracy;
    private float bearing;
    private float speed;
    private String source = "";
    private String provider = "";
    /**
     * time is the fix's own clock and localTime the phone's wall clock; elapsedRealtimeMs is
     * presumably on the boot-based clock, unaffected by wall-clock changes.
     */
    private long time;
    private long localTime;
    private long elapsedRealtimeMs;
    private Bundle extraInfo = new Bundle();
    /**
     * getDLocationExtraMap hands out this live map, so a caller's edits change this fix's extras.
     */
    private final Map<String, DLocationExtra> dLocationExtraMap = new HashMap<>();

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

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Which stage of the engine made it ("flp-gps", "flp-vdr", "flp-inertial", ...). */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /** The fix's own time (UTC milliseconds). */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** When the phone had it (System.currentTimeMillis). */
    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getElapsedRealtimeMs() {
        return elapsedRealtimeMs;
    }

    public void setElapsedRealtimeMs(long elapsedRealtimeMs) {
        this.elapsedRealtimeMs = elapsedRealtimeMs;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, DLocationExtra> getDLocationExtraMap() {
        return dLocationExtraMap;
    }

    public void putDLocationExtra(DLocationExtra extra) {
        // Keyed by the runtime class, so an instance of a subclass is stored under the subclass's
        // name and is not found by asking for the parent class; a null extra throws
        // NullPointerException here.
        dLocationExtraMap.put(extra.getClass().getName(), extra);
    }

    /** The extra of that type, or null. */
    @Nullable
    public <T extends DLocationExtra> T getDLocationExtra(Class<T> type) {
        DLocationExtra extra = dLocationExtraMap.get(type.getName());
        // isInstance is false for a missing entry, so the result is null rather than an exception;
        // the cast is checked.
        return type.isInstance(extra) ? type.cast(extra) : null;
    }

    @Override
    public String toString() {
        // Prints longitude before latitude and leaves out altitude, speed, bearing, provider and
        // the extras.
        return "DLocation{" + longitude + "," + latitude + ", acc=" + accuracy + ", src=" + source
                + ", time=" + time + "}";
    }
}
