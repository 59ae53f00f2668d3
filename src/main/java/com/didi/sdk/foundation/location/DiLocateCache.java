/*
 * Stores one last-known driver position as a JSON string, plus an hdns JSON string, in a named
 * preference storage, and reads the position back only when location access is on and the entry is
 * recent. saveLocation stamps each position with the current time; getCachedLocation parses it,
 * clears anything 30 minutes old or more or stamped in the future, and returns null on missing
 * permission, empty data or parse errors. One shared instance, reached through getInstance, holds
 * one LocateData wrapper over the storage.
 */
package com.didi.sdk.foundation.location;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.PreferenceManager;
import com.didi.sdk.business.api.PreferenceStore;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.tools.utils.TimeUtils;

import org.json.JSONObject;

/**
 * Cache for hdns or driver location.
 */
final class DiLocateCache {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, the age at which a stored position is dropped.
     */
    public static final long MAX_CACHE_AGE_MS = 30 * 60 * 1000;

    public static final String DRIVER_POSITION = "driver_position";

    private DiLocateCache() {
    }

    /**
     * Thin wrapper over the storage named LOCATE_DATA; every key of this cache shares it.
     */
    public static final class LocateData {

        public static final String LOCATE_DATA = "locate_data";

        public final PreferenceStore.Storage store;

        LocateData() {
            super();
            store = PreferenceManager.getInstance().getStorage(LOCATE_DATA);
        }

        public void put(String key, String value) {
            store.putString(key, value);
        }

        public String get(String key, String defaultValue) {
            return store.getString(key, defaultValue);
        }
    }

    /**
     * Plain holder for a parsed position; the constants are the JSON field names that saveLocation
     * writes.
     */
    public static class LocalCachedLocation {
        public static final String DRIVER_POSITION_LAT = "driver_position_lat";
        public static final String DRIVER_POSITION_LNG = "driver_position_lng";
        public static final String DRIVER_POSITION_SAVE_TIME = "driver_position_save_time";
        public long saveTime;
        public double lat;
        public double lng;
    }

    public final LocateData  locateData = new LocateData();

    public void setHdnsJsonString(String hdnsJsonString) {
        locateData.put("hdns_json_string", hdnsJsonString);
    }

    public String getHdnsJsonString() {
        return locateData.get("hdns_json_string", "");
    }

    /**
     * Location mode 0 counts as no permission; otherwise fine location must not be denied.
     */
    public boolean hasLocationPermission() {

        if (LocationProvider.getInstance().getLocationMode() == 0) {
            return false;
        }
        return ContextCompat.checkSelfPermission(AppContextProvider.getInstance().getAppContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_DENIED;
    }

    public LocalCachedLocation getCachedLocation() {
        if (!hasLocationPermission()) {
            return null;
        }

        try {
            String location = locateData.get(DRIVER_POSITION, "");
            if(!TextUtils.isEmpty(location)) {
                JSONObject jsonObject = new JSONObject(location);
                LocalCachedLocation cachedLocation = new LocalCachedLocation();
                cachedLocation.saveTime = jsonObject.optLong(LocalCachedLocation
                        .DRIVER_POSITION_SAVE_TIME, 0);
                long diffTimestamp = TimeUtils.Companion.currentTimeMillis() - cachedLocation.saveTime;
                // Example: an entry saved 1,000,000 ms ago is kept, while one saved 1,800,000 ms
                // ago or stamped ahead of the clock is cleared; a missing save time reads as 0, so
                // it is dropped whenever the clock is past 30 minutes.
                if (diffTimestamp >= MAX_CACHE_AGE_MS || diffTimestamp < 0){
                    locateData.put(DRIVER_POSITION, "");
                    return null;
                }
                // Coordinates default to 0 when their fields are missing, so a partial entry still
                // yields a location.
                cachedLocation.lat = jsonObject.optDouble(LocalCachedLocation
                        .DRIVER_POSITION_LAT, 0);
                cachedLocation.lng = jsonObject.optDouble(LocalCachedLocation
                        .DRIVER_POSITION_LNG, 0);
                return cachedLocation;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Overwrites the single stored position; no permission check is made on save, only on read.
     */
    public void saveLocation(final double lat, final double lng) {
        try {
            JSONObject jo = new JSONObject();
            jo.put(LocalCachedLocation.DRIVER_POSITION_LAT, lat);
            jo.put(LocalCachedLocation.DRIVER_POSITION_LNG, lng);
            jo.put(LocalCachedLocation.DRIVER_POSITION_SAVE_TIME, TimeUtils.Companion.currentTimeMillis());
            locateData.put(DRIVER_POSITION, jo.toString());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static DiLocateCache getInstance() {
        return Singleton.getInstance();
    }

    /**
     * Holder class: the instance is built when Singleton is first initialized, which the JVM does
     * once and under its own locking.
     */
    public static class Singleton {
        public final static DiLocateCache instance = new DiLocateCache();

        private Singleton() {
        }

        public static DiLocateCache getInstance() {
            return instance;
        }
    }
}
