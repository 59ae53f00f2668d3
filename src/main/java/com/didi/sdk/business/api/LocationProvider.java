package com.didi.sdk.business.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zo.DriverInfo;

/**
 * The driver's position for the app's requests: the last fix that the device's location service
 * gave once {@link #start()} ran, and the driver's city (as the driver's info keeps it).
 * Before the first fix lat/lng are 0. Each fix also goes, as a {@link LocationInfo2.Location}, to the
 * listeners and callbacks added here; {@link #init(LocationConfig)} keeps the app's location config.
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
    private volatile LocationConfig config;
    private final Set<LocationInfo2.LocationListener> locationListeners = ConcurrentHashMap.newKeySet();
    private final Set<LocationInfo2.LocationListener> onceListeners = ConcurrentHashMap.newKeySet();
    private final Set<LocationInfo2.LocationCallback> locationCallbacks = ConcurrentHashMap.newKeySet();
    private final Set<LocationInfo2.LocateStatusListener> locateStateListeners = ConcurrentHashMap.newKeySet();

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            dispatch(location);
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
            dispatchLocateState(true);
        } catch (SecurityException e) {
            started = false;
        }
    }

    public synchronized void stopLocation() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(listener);
        }
        boolean wasStarted = started;
        started = false;
        if (wasStarted) {
            dispatchLocateState(false);
        }
    }

    /** Told when locating starts (start) and stops (stopLocation), from then on. */
    public void addLocateStateListener(LocationInfo2.LocateStatusListener listener) {
        if (listener != null) {
            locateStateListeners.add(listener);
        }
    }

    public void removeLocateStateListener(LocationInfo2.LocateStatusListener listener) {
        locateStateListeners.remove(listener);
    }

    private void dispatchLocateState(boolean start) {
        for (LocationInfo2.LocateStatusListener l : new ArrayList<>(locateStateListeners)) {
            if (start) {
                l.onLocateStart();
            } else {
                l.onLocateStop();
            }
        }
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

    /** Whether the location report control switch is on (see the location module's LocationReportControlApollo). */
    public boolean isReportControlEnabled() {
        return com.didi.sdk.foundation.location.LocationReportControlApollo.INSTANCE.isEnabled();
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

    /** Keeps the app's location config (read by the location module and the city lookup). */
    public void init(LocationConfig locationConfig) {
        config = locationConfig;
    }

    public LocationConfig getConfig() {
        return config;
    }

    public LocationConfig getLocationConfig() {
        return config;
    }

    /** The last fix, null before the first. */
    public LocationInfo2.Location getLocation() {
        Location location = lastLocation;
        return location == null ? null : new PlatformFix(location);
    }

    /** The last fix's coordinate, null before the first. */
    public LocationInfo2.Coordinate getCoordinate() {
        Location location = lastLocation;
        return location == null ? null : new LocationInfo2.Coordinate(location.getLatitude(), location.getLongitude());
    }

    public LocationInfo2.Coordinate getLastLocation() {
        return getCoordinate();
    }

    public LocationInfo2.Coordinate getLastLatLng() {
        return getCoordinate();
    }

    /** The last fix for the city lookup, null before the first. */
    public LocationInfo2.LocationResult getLocationResult() {
        LocationInfo2.Location location = getLocation();
        return location == null ? null : new LocationInfo2.LocationResult(location);
    }

    /** Gives every later fix to listener (and the last one at once, when there is one). */
    public void addListener(LocationInfo2.LocationListener listener) {
        locationListeners.add(listener);
        LocationInfo2.Location location = getLocation();
        if (location != null) {
            listener.onLocationChanged(location);
        }
        start();
    }

    public void removeListener(LocationInfo2.LocationListener listener) {
        locationListeners.remove(listener);
    }

    public void addLocationListener(LocationInfo2.LocationListener listener) {
        addListener(listener);
    }

    public void removeLocationListener(LocationInfo2.LocationListener listener) {
        removeListener(listener);
    }

    /** Gives the next fix to listener once. */
    public void requestLocation(LocationInfo2.LocationListener listener) {
        onceListeners.add(listener);
        start();
    }

    /** Gives every later fix, as the engine's object, to callback. */
    public void addLocationCallback(LocationInfo2.LocationCallback callback) {
        locationCallbacks.add(callback);
    }

    public void removeLocationCallback(LocationInfo2.LocationCallback callback) {
        locationCallbacks.remove(callback);
    }

    private void dispatch(Location location) {
        PlatformFix fix = new PlatformFix(location);
        for (LocationInfo2.LocationListener l : locationListeners) {
            l.onLocationChanged(fix);
        }
        for (LocationInfo2.LocationListener l : onceListeners) {
            onceListeners.remove(l);
            l.onLocationChanged(fix);
        }
        for (LocationInfo2.LocationCallback c : locationCallbacks) {
            c.onLocationReceived(() -> DIDILocation.fromLocation(location));
        }
    }

    /** A device fix seen as the app's {@link LocationInfo2.Location} (WGS84). */
    private static final class PlatformFix implements LocationInfo2.LocationData {
        private final Location location;
        private final long localTime;

        PlatformFix(Location location) {
            this.location = location;
            this.localTime = System.currentTimeMillis()
                    - (SystemClock.elapsedRealtime() - location.getElapsedRealtimeNanos() / 1_000_000L);
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }

        @Override
        public double getAltitude() {
            return location.getAltitude();
        }

        @Override
        public float getBearing() {
            return location.getBearing();
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public String getProvider() {
            return location.getProvider();
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public long getTime() {
            return location.getTime();
        }

        @Override
        public long getLocalTime() {
            return localTime;
        }

        @Override
        public int getCoordinateType() {
            return LocationInfo2.COORDINATE_TYPE_WGS84;
        }

        @Override
        public String getSourceName() {
            return location.getProvider();
        }

        @Override
        public Object getRawLocation() {
            return location;
        }

        @Override
        public boolean isGps() {
            return LocationManager.GPS_PROVIDER.equals(location.getProvider());
        }
    }
}
