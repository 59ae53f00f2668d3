package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/**
 * A fix of the system's location service (GPS or the system's network provider) with the
 * wall-clock time the SDK received it.
 */
public class OSLocationWrapper {
    private final Location location;
    private final long timestamp;

    public OSLocationWrapper(Location location, long timestamp) {
        this.location = location;
        this.timestamp = timestamp;
    }

    public Location getLocation() {
        return location;
    }

    /** When the SDK received the fix (System.currentTimeMillis). */
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "OSLocationWrapper{" + location + ", timestamp=" + timestamp + "}";
    }
}
