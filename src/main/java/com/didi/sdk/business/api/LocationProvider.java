package com.didi.sdk.business.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import zo.DriverInfo;

/**
 * The driver's position for the app's requests: the last fix that the device's location service
 * gave once {@link #start()} ran, and the driver's city (as the driver's info keeps it).
 * Before the first fix lat/lng are 0.
 */
public class LocationProvider {

    public static final String DEFAULT_CITY_ID = "0";
    /** Location modes: off, or the device's location on. */
    public static final int LOCATION_MODE_OFF = 0;
    public static final int LOCATION_MODE_ON = 1;
    private static final long DEFAULT_INTERVAL_MS = 5000L;

    private static final LocationProvider INSTANCE = new LocationProvider();

    private volatile Location lastLocation;
    private volatile boolean started;
    private volatile long interval = DEFAULT_INTERVAL_MS;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    /** Starts following the device's GPS and network positions; without the permission nothing is followed. */
    @SuppressLint("MissingPermission")
    public synchronized void start() {
        if (started) {
            return;
        }
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (lastLocation == null || known.getTime() > lastLocation.getTime())) {
                    lastLocation = known;
                }
                manager.requestLocationUpdates(provider, interval, 0f, listener, Looper.getMainLooper());
            }
            started = true;
        } catch (SecurityException e) {
            started = false;
        }
    }

    public synchronized void stopLocation() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
        started = false;
    }

    public void startLocate() {
        start();
    }

    /** Stops following the device's position (reports stop with it). */
    public void stopReporting() {
        stopLocation();
    }

    /** True while the position is not followed. */
    public boolean isServiceStopped() {
        return !started;
    }

    /** How often (ms) a new position is asked for. */
    public long getInterval() {
        return interval;
    }

    /** Asks for a new position every intervalMs from now on. */
    public synchronized void setInterval(long intervalMs) {
        interval = intervalMs;
        if (started) {
            stopLocation();
            start();
        }
    }

    public void setLocateInterval(long intervalMs) {
        setInterval(intervalMs);
    }

    /** Follows the position again after delayMs (e.g. when serving starts or ends). */
    public void delayUpdate(long delayMs) {
        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
            stopLocation();
            start();
        }, delayMs);
    }

    /** True when the device's location is switched on. */
    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isLocationEnabled();
    }

    /** {@link #LOCATION_MODE_ON} when the device's location is on, else {@link #LOCATION_MODE_OFF}. */
    public int getLocationMode() {
        return isLocationEnabled() ? LOCATION_MODE_ON : LOCATION_MODE_OFF;
    }

    /** The device's location switch: 1 on, 0 off. */
    public int getLocationSwitch() {
        return isLocationEnabled() ? 1 : 0;
    }

    /** True when the app may follow the position: location on and the permission granted. */
    public boolean isLocateAllowed() {
        return isLocationEnabled() && androidx.core.content.ContextCompat.checkSelfPermission(context(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** The provider of the last position ("gps", "network", ...), "" before the first. */
    public String getSource() {
        Location location = lastLocation;
        return location == null || location.getProvider() == null ? "" : location.getProvider();
    }

    /** Opens the system's location settings; onError runs when there is none. */
    public void openLocationTogglePage(Context context, Runnable onError) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            if (onError != null) {
                onError.run();
            }
        }
    }

    public boolean isLocating() {
        return started;
    }

    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public double getLat() {
        Location location = lastLocation;
        return location == null ? 0d : location.getLatitude();
    }

    public double getLng() {
        Location location = lastLocation;
        return location == null ? 0d : location.getLongitude();
    }

    public double getLatitude() {
        return getLat();
    }

    public double getLongitude() {
        return getLng();
    }

    /** The driver's city id, {@link #DEFAULT_CITY_ID} while none is known. */
    public String getCityId() {
        return DriverInfo.getInstance(context()).getString(DriverInfo.DRIVER_CITY_ID, DEFAULT_CITY_ID);
    }

    public String getCityName() {
        return DriverInfo.getInstance(context()).getString(DriverInfo.DRIVER_CITY_NAME, "");
    }
}
