/*
 * Keeps a sliding window of the car's recent GPS fixes and, after each new fix, classifies the
 * window as unknown, moving or stopped by counting non-zero fixes and those at 1 m/s or more.
 * start sets the thresholds and empties the window, and fixes that arrive before start or after
 * stop are dropped. The callback hears only state changes, and stop clears it, so it must be set
 * again after a stop.
 */
package com.didi.hawiinav.outer.move;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Tells from the car's last GPS points whether it moves or stands, and tells the callback each
 * time that state changes.
 */
public class VehicleMove {

    /** Too few fixes to judge. */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_MOVING = 1;
    public static final int STATE_STOPPED = 2;

    /** A point counts as motion from this speed on (metres per second). */
    public static final float MOVE_SPEED = 1.0f;

    private static final VehicleMove INSTANCE = new VehicleMove();

    /**
     * Oldest first, trimmed to at most max(1, count) points.
     */
    private final LinkedList<Location> points = new LinkedList<>();
    private VehicleMoveParams params = new VehicleMoveParams();
    private IVehicleMove callback;
    private boolean started;
    private int moveState = STATE_UNKNOWN;

    public static VehicleMove getInstance() {
        return INSTANCE;
    }

    public synchronized void start(VehicleMoveParams params) {
        this.params = params;
        points.clear();
        moveState = STATE_UNKNOWN;
        started = true;
    }

    public synchronized void stop() {
        started = false;
        callback = null;
        points.clear();
        moveState = STATE_UNKNOWN;
    }

    public synchronized boolean isStart() {
        return started;
    }

    public synchronized void setCallback(IVehicleMove callback) {
        this.callback = callback;
    }

    public synchronized int getMoveState() {
        return moveState;
    }

    /** The last {@code count} points, oldest first. */
    public synchronized List<Location> getLastGPSPoints(int count) {
        int from = Math.max(0, points.size() - count);
        return new ArrayList<>(points.subList(from, points.size()));
    }

    public void setGPSPoint(DIDILocation location) {
        IVehicleMove told = null;
        int state;
        List<Location> track;
        synchronized (this) {
            if (!started || location == null) {
                return;
            }
            Location point = new Location(DIDILocation.SOURCE_GPS);
            point.setLatitude(location.getLatitude());
            point.setLongitude(location.getLongitude());
            point.setSpeed(location.getSpeed());
            point.setBearing(location.getBearing());
            point.setAccuracy(location.getAccuracy());
            point.setTime(location.getTime());
            points.add(point);
            // With count 5, a sixth fix drops the oldest; a count of 0 or less still keeps the
            // newest fix.
            while (points.size() > Math.max(1, params.getCount())) {
                points.removeFirst();
            }
            state = judge();
            if (state == moveState) {
                return;
            }
            moveState = state;
            told = callback;
            // A copy, so later fixes do not change the list the callback gets; the callback runs
            // after the lock is released.
            track = new ArrayList<>(points);
        }
        if (told != null) {
            told.Callback_VehicleMove(state, track);
        }
    }

    private int judge() {
        int valid = 0;
        int moving = 0;
        for (Location point : points) {
            // A position of exactly (0, 0) counts as no fix.
            if (point.getLatitude() == 0 && point.getLongitude() == 0) {
                continue;
            }
            valid++;
            if (point.getSpeed() >= MOVE_SPEED) {
                moving++;
            }
        }
        // Example: with validCnt 3 and moveValidCnt 2, five points where one is (0, 0) and two
        // move at 1 m/s or more give four valid and two moving, so the state is moving; with only
        // one moving, it is stopped.
        if (valid < params.getValidCnt()) {
            return STATE_UNKNOWN;
        }
        return moving >= params.getMoveValidCnt() ? STATE_MOVING : STATE_STOPPED;
    }
}
