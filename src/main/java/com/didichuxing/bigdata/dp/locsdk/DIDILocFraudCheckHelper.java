/*
 * Holds one process-wide snapshot of a location and the stack trace passed with it, stamped with
 * the wall-clock time of the last update call. Callers store both together through update, read
 * them back through the getters, and use isExpired to tell whether the snapshot is more than
 * thirty seconds old.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.Nullable;

public class DIDILocFraudCheckHelper {

    public static final long UPDATE_DETAL_TIME = 30 * 1000L;

    public StackTraceElement[] stackTrace;
    public Location lastLocation;
    public long lastUpdateTime;

    public static class SingletonHolder {
        public static final DIDILocFraudCheckHelper instance = new DIDILocFraudCheckHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocFraudCheckHelper getInstance() {
        return SingletonHolder.instance;
    }

    @Nullable
    public Location getLastLocation() {
        return lastLocation;
    }

    @Nullable
    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    public boolean isExpired() {
        // The comparison is strict, so a snapshot exactly 30000 ms old still counts as fresh;
        // before the first update lastUpdateTime is 0, so the difference is huge and the snapshot
        // reads as expired.
        return (System.currentTimeMillis() - lastUpdateTime) > UPDATE_DETAL_TIME;
    }

    public void update(StackTraceElement[] stackTrace, Location lastLocation) {
        this.stackTrace = stackTrace;
        this.lastLocation = lastLocation;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    private DIDILocFraudCheckHelper() {
    }

}
