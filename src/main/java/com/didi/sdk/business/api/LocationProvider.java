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
    private static final long MIN_INTERVAL_MS = 5000L;

    private static final LocationProvider INSTANCE = new LocationProvider();

    private volatile Location lastLocation;
    private volatile boolean started;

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
                manager.requestLocationUpdates(provider, MIN_INTERVAL_MS, 0f, listener, Looper.getMainLooper());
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
