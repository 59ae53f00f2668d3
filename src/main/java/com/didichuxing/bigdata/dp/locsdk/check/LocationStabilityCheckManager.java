package com.didichuxing.bigdata.dp.locsdk.check;

import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.GpsManager;

/**
 * Checks, while the fused positioning runs, that the GPS keeps giving fixes during an order (driver
 * states 2 to 4: to the pick-up, waiting, on the trip): a gap of more than MAX_GAP_MS between two
 * fixes is written to the SDK's log and pushed as a message (PushDCMessageUtil).
 */
public final class LocationStabilityCheckManager implements GpsManager.GPSListener {
    public static final LocationStabilityCheckManager INSTANCE = new LocationStabilityCheckManager();
    static final long MAX_GAP_MS = 10_000L;

    private volatile int driverState = -1;
    private OSLocationWrapper lastFix;
    private boolean started;

    private LocationStabilityCheckManager() {
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            lastFix = null;
            GpsManager.getInstance().addGpsListener(this);
        }
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            GpsManager.getInstance().removeGpsListener(this);
        }
    }

    public void onDriverStateChanged(int driverState) {
        this.driverState = driverState;
    }

    @Override
    public synchronized void onLocation(OSLocationWrapper location) {
        OSLocationWrapper last = lastFix;
        lastFix = location;
        boolean inOrder = driverState >= 2 && driverState <= 4;
        if (last != null && inOrder) {
            long gap = location.getTimestamp() - last.getTimestamp();
            if (gap > MAX_GAP_MS) {
                String message = "location unstable: no GPS fix for " + gap + " ms, driver state " + driverState;
                LogHelper.INSTANCE.write(message);
                PushDCMessageUtil.INSTANCE.pushMessage(message);
            }
        }
    }
}
