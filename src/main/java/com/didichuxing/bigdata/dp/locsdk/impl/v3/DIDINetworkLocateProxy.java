package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

/**
 * The SDK's network location: a request goes to the location server with the phone's last GPS fix
 * when it is fresh (so that the server learns where the access points are), and the server's most
 * confident candidate comes back as the answer.
 */
public class DIDINetworkLocateProxy implements IDIDINetworkLocateProxy {
    static final long FRESH_GPS_MS = 10_000L;

    private final Context context;
    private volatile boolean enabled;
    private volatile DIDILocation lastGps;

    public DIDINetworkLocateProxy(Context context) {
        this.context = context;
    }

    @Override
    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    @Override
    public LocData requestLocation(DIDINLPRequester requester, ErrInfo errInfo) {
        if (!enabled) {
            errInfo.setErrNo(1000);
            return null;
        }
        DIDILocation gps = lastGps;
        if (gps != null && System.currentTimeMillis() - gps.getLocalTime() < FRESH_GPS_MS) {
            Location location = new Location("gps");
            location.setLatitude(gps.getLatitude());
            location.setLongitude(gps.getLongitude());
            location.setAccuracy(gps.getAccuracy());
            location.setTime(gps.getTime());
            requester.setLocation(location, gps.getCoordinateType());
        }
        LocationServiceResponse response = requester.sendRequest(errInfo);
        if (response == null || response.ret_code != 0 || response.locations == null || response.locations.isEmpty()) {
            return null;
        }
        location_info_t best = response.locations.get(0);
        for (location_info_t candidate : response.locations) {
            if (candidate.confidence > best.confidence) {
                best = candidate;
            }
        }
        LocData data = new LocData();
        data.lon = best.lon_gcj;
        data.lat = best.lat_gcj;
        data.accuracy = best.accuracy;
        data.confidence = best.confidence;
        data.provider = best.re_type == 2 ? "didi_cell" : "didi_wifi";
        data.timestamp = System.currentTimeMillis();
        data.elapsedRealtime = SystemClock.elapsedRealtime();
        return data;
    }

    @Override
    public void onLocationChanged(DIDILocation location) {
        if (location != null && "gps".equals(location.getProvider())) {
            lastGps = location;
        }
    }

    /** The GPS gave the fix (the network one was not needed): it goes with the next request. */
    @Override
    public void onLocationFailed(DIDILocation location) {
        lastGps = location;
    }

    /** A network fix was handed out: it is kept as the last Wi-Fi position. */
    @Override
    public void onLocationSucceeded(DIDILocation location) {
        LocCacheManager.getInstance().onWifiLocation(location);
    }
}
