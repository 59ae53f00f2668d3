/*
 * Keeps one GPS subscription to the system location service for all listeners: adding the first
 * GPSListener or GpsExtendInfoListener starts it, and removing the last of both kinds stops it.
 * Fixes that pass Utils.isValidSystemLocation are stored with their elapsed-realtime arrival and
 * handed to each GPSListener; each satellite report updates the counts and mean signal levels and
 * goes to each GpsExtendInfoListener as text. Both callbacks run on the main looper. setInterval
 * and updateConfig restart the subscription when minTime differs from the rate in use.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The phone's GPS receiver, through the system's location service: while someone listens it asks
 * the GPS provider for fixes (as fast as they come, or at the set interval in the power-saving
 * locate mode) and follows the satellites, and hands each fix on, on the main thread.
 */
public class GpsManager {

    /** Told of each GPS fix. */
    public interface GPSListener {
        /**
         * Called on the main thread after lastLocation and lastGpsFixTime already hold this fix.
         */
        void onLocation(OSLocationWrapper location);
    }

    /** Told of the satellites behind the fixes. */
    public interface GpsExtendInfoListener {
        /** The GPS was started again; what was told before no longer holds. */
        void onReset();

        /** The satellites seen ("svid:cn0:used;..."), and when (elapsed realtime). */
        void onExtendInfo(String extendMap, long satellitesTime);
    }

    public static final int GPS_STATE_OFF = 0;
    public static final int GPS_STATE_SEARCHING = 1;
    public static final int GPS_STATE_FIXED = 2;
    /**
     * A fix younger than this, in elapsed realtime, makes getGpsStateCode report GPS_STATE_FIXED.
     */
    private static final long FIX_VALID_MS = 10_000L;

    private static final GpsManager INSTANCE = new GpsManager();

    /**
     * Copy-on-write sets let the main-thread callbacks iterate while listeners are added or
     * removed under the lock, and hold each listener once.
     */
    private final CopyOnWriteArraySet<GPSListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<GpsExtendInfoListener> extendInfoListeners = new CopyOnWriteArraySet<>();
    private Context context;
    /**
     * The manager the updates were requested from, kept so that stop unregisters from that same
     * service even if locationManager() would now give another.
     */
    private LocationManager locationManager;
    private boolean requesting;
    private long interval;
    /**
     * The minTime of the running request, which updateConfig compares with the current minTime; -1
     * before any start.
     */
    private long requestedMinTime = -1;
    private volatile OSLocationWrapper lastLocation;
    /**
     * Elapsed realtime; 0 until the first fix.
     */
    private volatile long lastGpsFixTime;
    private volatile long lastGpsStatusTime;
    private volatile int totalSatelliteNum;
    private volatile int fixSatelliteNum;
    private volatile float gpsSignalLevel;
    private volatile float fixGpsSignalLevel;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            if (!Utils.isValidSystemLocation(location)) {
                return;
            }
            // The wall-clock arrival time goes into the wrapper, where getLastKnownLocation uses
            // the fix's own time.
            OSLocationWrapper wrapper = new OSLocationWrapper(location, System.currentTimeMillis());
            lastLocation = wrapper;
            lastGpsFixTime = SystemClock.elapsedRealtime();
            for (GPSListener listener : listeners) {
                listener.onLocation(wrapper);
            }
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

    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onSatelliteStatusChanged(@NonNull GnssStatus status) {
            int total = status.getSatelliteCount();
            int used = 0;
            float sum = 0;
            float usedSum = 0;
            StringBuilder extend = new StringBuilder();
            // For svids 5, 12 and 20 at 30, 20 and 40 dB-Hz with the first and third used:
            // gpsSignalLevel 30, fixGpsSignalLevel 35, text "5:30.0:1;12:20.0:0;20:40.0:1".
            for (int i = 0; i < total; i++) {
                float cn0 = status.getCn0DbHz(i);
                sum += cn0;
                if (status.usedInFix(i)) {
                    used++;
                    usedSum += cn0;
                }
                if (i > 0) {
                    extend.append(';');
                }
                extend.append(status.getSvid(i)).append(':').append(cn0).append(':').append(status.usedInFix(i) ? 1 : 0);
            }
            totalSatelliteNum = total;
            fixSatelliteNum = used;
            // No satellites, or none used, gives a level of 0 instead of a division by zero.
            gpsSignalLevel = total == 0 ? 0 : sum / total;
            fixGpsSignalLevel = used == 0 ? 0 : usedSum / used;
            lastGpsStatusTime = SystemClock.elapsedRealtime();
            for (GpsExtendInfoListener listener : extendInfoListeners) {
                listener.onExtendInfo(extend.toString(), lastGpsStatusTime);
            }
        }
    };

    private GpsManager() {
    }

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        setContext(context);
    }

    /** The context whose location service the GPS is read from (the next start uses it). */
    public synchronized void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized void addGpsListener(GPSListener listener) {
        // A listener already present is not added again and does not trigger a start.
        if (listener != null && listeners.add(listener)) {
            startIfNeeded();
        }
    }

    public synchronized void removeGpsListener(GPSListener listener) {
        // The GPS stops only when this call removed something and no listener of either kind is
        // left.
        if (listeners.remove(listener) && listeners.isEmpty() && extendInfoListeners.isEmpty()) {
            stop();
        }
    }

    public synchronized void addGpsExtendInfoListener(GpsExtendInfoListener listener) {
        if (listener != null && extendInfoListeners.add(listener)) {
            startIfNeeded();
        }
    }

    public synchronized void removeGpsExtendInfoListener(GpsExtendInfoListener listener) {
        if (extendInfoListeners.remove(listener) && listeners.isEmpty() && extendInfoListeners.isEmpty()) {
            stop();
        }
    }

    /** The interval of the power-saving locate mode. */
    public synchronized void setInterval(long interval) {
        this.interval = interval;
        updateConfig();
    }

    /** Asks the GPS again when the locate mode asks for another rate. */
    public synchronized void updateConfig() {
        // Only a running request whose rate would change is restarted: in SAVE_GPS_POWER mode an
        // interval change from 2000 to 5000 restarts, while outside that mode minTime stays 0 and
        // nothing happens.
        if (requesting && minTime() != requestedMinTime) {
            restart();
        }
    }

    /** Stops and starts the GPS again. */
    public synchronized void restart() {
        if (!requesting) {
            return;
        }
        stop();
        // Satellite listeners learn of the reset between the stop and the new start.
        for (GpsExtendInfoListener listener : extendInfoListeners) {
            listener.onReset();
        }
        startIfNeeded();
    }

    public OSLocationWrapper getLastLocation() {
        return lastLocation;
    }

    /** The system's last GPS fix (kept by the location service), or null. */
    public synchronized OSLocationWrapper getLastKnownLocation() {
        LocationManager manager = locationManager();
        if (manager == null) {
            return null;
        }
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return location == null ? null : new OSLocationWrapper(location, location.getTime());
        } catch (SecurityException e) {
            return null;
        }
    }

    public long getLastGpsFixTime() {
        return lastGpsFixTime;
    }

    public long getLastGpsStatusTime() {
        return lastGpsStatusTime;
    }

    public int getTotalSatelliteNum() {
        return totalSatelliteNum;
    }

    public int getFixSatelliteNum() {
        return fixSatelliteNum;
    }

    /** The mean signal (C/N0, dB-Hz) of the satellites seen. */
    public float getGpsSignalLevel() {
        return gpsSignalLevel;
    }

    /** The mean signal (C/N0, dB-Hz) of the satellites used in the fix. */
    public float getFixGpsSignalLevel() {
        return fixGpsSignalLevel;
    }

    public synchronized boolean isGpsEnabled() {
        LocationManager manager = locationManager();
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** GPS_STATE_OFF, GPS_STATE_SEARCHING, or GPS_STATE_FIXED (a fix in the last ten seconds). */
    public int getGpsStateCode() {
        if (!isGpsEnabled()) {
            return GPS_STATE_OFF;
        }
        // lastGpsFixTime 0 means no fix yet; a fix at 100000 ms elapsed reads FIXED at 108000 and
        // SEARCHING at 111000.
        boolean fixed = lastGpsFixTime > 0 && SystemClock.elapsedRealtime() - lastGpsFixTime < FIX_VALID_MS;
        return fixed ? GPS_STATE_FIXED : GPS_STATE_SEARCHING;
    }

    private long minTime() {
        // 0 asks the provider for fixes as fast as it gives them.
        return Config.getLocateMode() == Config.LocateMode.SAVE_GPS_POWER ? interval : 0L;
    }

    /** The location service of the SDK's application (or of the context the GPS was set up with). */
    private LocationManager locationManager() {
        Context app = DIDILocationManagerImpl.getAppContext();
        // The SDK's application context wins over the one from setContext; with neither, null.
        Context current = app != null ? app : context;
        return current == null ? null : (LocationManager) current.getSystemService(Context.LOCATION_SERVICE);
    }

    private void startIfNeeded() {
        if (requesting) {
            return;
        }
        LocationManager manager = locationManager();
        // Stored before the check, even when null or without a GPS provider.
        locationManager = manager;
        if (manager == null || !Utils.hasGpsProvider(manager)) {
            LogHelper.logWarn("GpsManager: no GPS provider");
            return;
        }
        try {
            long minTime = minTime();
            // Both callbacks go to the main looper, whatever thread starts the GPS.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, 0f, locationListener, Looper.getMainLooper());
            manager.registerGnssStatusCallback(gnssCallback, new Handler(Looper.getMainLooper()));
            requestedMinTime = minTime;
            // requesting and requestedMinTime are set only after both registrations return.
            requesting = true;
            LogHelper.logInfo("GpsManager: started, minTime=" + minTime);
        } catch (SecurityException e) {
            LogHelper.logWarn("GpsManager: no location permission");
        }
    }

    private void stop() {
        if (!requesting) {
            return;
        }
        LocationManager manager = locationManager;
        if (manager != null) {
            // lastLocation and the satellite figures stay as they were after stopping.
            manager.removeUpdates(locationListener);
            manager.unregisterGnssStatusCallback(gnssCallback);
        }
        requesting = false;
        LogHelper.logInfo("GpsManager: stopped");
    }
}
