package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.UgcLogUploadManager;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * What the location SDK keeps of its fixes: the last ones it handed out (the newest last), the last
 * reverse-geocoding result, and the order's points that the app gave it.
 */
public final class LocationStorage {
    private static final int MAX_LOCATIONS = 20;
    private static final LocationStorage INSTANCE = new LocationStorage();

    private final LinkedList<DIDILocation> locations = new LinkedList<>();
    private ReverseGeoResult lastReverseGeo;

    private LocationStorage() {
    }

    public static LocationStorage getInstance() {
        return INSTANCE;
    }

    /** Keeps a fix the SDK hands out. */
    public synchronized void saveLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        locations.addLast(location);
        while (locations.size() > MAX_LOCATIONS) {
            locations.removeFirst();
        }
    }

    /** The last fix handed out; before the first, the system's last GPS fix, or null. */
    @Nullable
    public synchronized DIDILocation getLastDidiLocation() {
        if (!locations.isEmpty()) {
            return locations.getLast();
        }
        return DIDILocation.create(GpsManager.getInstance().getLastKnownLocation(), ETraceSource.gps, 0);
    }

    /** The last fix as a system Location of the given provider, or null before the first. */
    @Nullable
    public synchronized Location getLastLocation(String provider) {
        DIDILocation last = getLastDidiLocation();
        if (last == null) {
            return null;
        }
        Location location = new Location(provider);
        location.setLatitude(last.getLatitude());
        location.setLongitude(last.getLongitude());
        location.setAltitude(last.getAltitude());
        location.setAccuracy(last.getAccuracy());
        location.setBearing(last.getBearing());
        location.setSpeed(last.getSpeed());
        location.setTime(last.getTime());
        location.setElapsedRealtimeNanos(last.getElapsedRealtimeNanos());
        return location;
    }

    /** The last max fixes, oldest first. */
    public synchronized List<DIDILocation> getLocations(int max) {
        int from = Math.max(0, locations.size() - Math.max(0, max));
        return new ArrayList<>(locations.subList(from, locations.size()));
    }

    public synchronized void saveReverseGeo(ReverseGeoResult result, String language) {
        lastReverseGeo = result;
    }

    @Nullable
    public synchronized ReverseGeoResult getLastReverseGeo() {
        return lastReverseGeo;
    }

    /** The order's points: the start and end go to the cache of order points. */
    public void saveRpcPoiInfo(String address, RpcPoiBaseInfo startPoi, RpcPoiBaseInfo endPoi, List<RpcPoiBaseInfo> pois) {
        if (startPoi != null) {
            LocCacheManager.getInstance().onOrderPoi(startPoi, endPoi);
        }
    }

    /** The driver's state (and the order it concerns) goes to the location log the app uploads. */
    public void addLocationLog(String orderId, int driverState) {
        UgcLogUploadManager.getInstance().addLog("driver_state=" + driverState + ", order=" + orderId);
    }
}
