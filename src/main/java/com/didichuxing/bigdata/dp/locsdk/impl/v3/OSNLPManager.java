/*
 * Call init before start, or start does nothing because no context is held. start reads the
 * provider's last known fix into lastLocation, then registers the listener on the main looper.
 * stop unregisters it. getLocation reads the volatile field without the lock, so callers may see
 * an older fix while an update is being written.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

/**
 * The system's own network location provider: while started it follows the provider's fixes (every
 * ten seconds at most) and keeps the last, which the strategies fall back on when the SDK's own
 * network location fails; each fix also goes to the SDK's cache of system fixes.
 */
public class OSNLPManager {
    private static final long MIN_TIME_MS = 10_000L;
    private static final OSNLPManager INSTANCE = new OSNLPManager();

    private Context context;
    private boolean started;
    /**
     * Volatile because the listener writes it on the main looper, start writes it under the lock,
     * and getLocation reads it unlocked.
     */
    private volatile OSLocationWrapper lastLocation;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // An invalid fix is dropped, so the previous lastLocation stays.
            if (!Utils.isValidSystemLocation(location)) {
                return;
            }
            // Stamped with the wall-clock time of receipt, not the fix's own time.
            lastLocation = new OSLocationWrapper(location, System.currentTimeMillis());
            LocCacheManager.getInstance().onSysNlpLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    private OSNLPManager() {
    }

    public static OSNLPManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        // The started flag keeps the listener from being registered twice.
        if (started || context == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a network provider, started stays false, so a later start checks again.
        if (manager == null || !manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        try {
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Seeds the last fix so getLocation has a value before the first callback.
            if (last != null && Utils.isValidSystemLocation(last)) {
                lastLocation = new OSLocationWrapper(last, System.currentTimeMillis());
            }
            // A distance of zero leaves time as the only throttle, and callbacks always run on the
            // main thread.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, 0f, listener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            LogHelper.logWarn("OSNLPManager: no location permission");
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
        // Clearing the flag lets a later start register again.
        started = false;
    }

    /** The last fix of the system's network provider, or null. */
    public OSLocationWrapper getLocation() {
        return lastLocation;
    }
}
