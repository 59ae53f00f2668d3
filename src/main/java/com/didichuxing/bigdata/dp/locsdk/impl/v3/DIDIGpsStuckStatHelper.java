/*
 * Counts GPS stalls: start subscribes to GpsManager only when the remote switch is on and resets
 * the tally, onLocation counts runs of identical coordinates while the reported speed is above 1
 * m/s, and stop unsubscribes and reports the tally to Omega as one event. start, stop and
 * onLocation share the fields under the instance lock.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * While the navigation locates (and the remote switch allows), counts the times the GPS got stuck:
 * STUCK_FIXES fixes in a row at one point while the car moves; the count is reported when the
 * navigation's locating stops.
 */
public final class DIDIGpsStuckStatHelper implements GpsManager.GPSListener {
    static final int STUCK_FIXES = 5;
    private static final float MOVING_SPEED = 1f;
    private static final DIDIGpsStuckStatHelper INSTANCE = new DIDIGpsStuckStatHelper();

    private boolean started;
    private Location last;
    private int repeats;
    private int stuckCount;

    private DIDIGpsStuckStatHelper() {
    }

    public static DIDIGpsStuckStatHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started || !ApolloProxy.getInstance().isGpsStuckStatStart()) {
            return;
        }
        started = true;
        last = null;
        repeats = 0;
        stuckCount = 0;
        GpsManager.getInstance().addGpsListener(this);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        GpsManager.getInstance().removeGpsListener(this);
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("stuck_count", stuckCount);
        Omega.trackEvent("map_locsdk_gps_stuck", attrs);
    }

    @Override
    public synchronized void onLocation(OSLocationWrapper wrapper) {
        Location location = wrapper.getLocation();
        boolean samePoint = last != null && last.getLatitude() == location.getLatitude()
                && last.getLongitude() == location.getLongitude();
        if (samePoint && location.getSpeed() > MOVING_SPEED) {
            // repeats counts the fixes after the first of a run, so it reaches 4 on the fifth
            // identical fix; the equality fires once per run, so a run of nine fixes counts one
            // stall.
            if (++repeats == STUCK_FIXES - 1) {
                stuckCount++;
            }
        } else {
            // A different point, or a speed at or below 1 m/s, ends the run.
            repeats = 0;
        }
        last = location;
    }
}
