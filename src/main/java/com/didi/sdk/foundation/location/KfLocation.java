/*
 * Adapts an SDK DIDILocation to the LocationInfo2.LocationData interface. Each getter forwards to
 * the wrapped object, and the provider and location type are translated into the interface's
 * terms.
 */
package com.didi.sdk.foundation.location;

import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationInfo2;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * 定位信息实现类
 */
final class KfLocation implements LocationInfo2.LocationData {

    public final DIDILocation location;

    public KfLocation(@NonNull DIDILocation location) {
        this.location = location;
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

    @NonNull
    @Override
    public Object getRawLocation() {
        return location;
    }

    /**
     * Compares against the Android GPS provider constant, so a null provider gives false rather
     * than an exception.
     */
    @Override
    public boolean isGps() {
        return LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    @Override
    public long getLocalTime() {
        return location.getLocalTime();
    }

    @LocationInfo2.CoordinateTypeDef
    @Override
    public int getCoordinateType() {

        final int coordinateType;

        // Example: type 1 gives 2, which DiLocateManager.toCoordinateType turns into GCJ_02. Type
        // 0 gives 4, which that mapping sends to its WGS_84 default. Any other type gives 1, which
        // it maps to BD_09.
        switch (location.getLocationType()) {
            case 0:
                // WGS84
                coordinateType = 4;
                break;
            case 1:
                // GCJ02
                coordinateType = 2;
                break;
            default:
                // BD09
                coordinateType = 1;
        }

        return coordinateType;
    }

    @Override
    public String getSourceName() {
        return location.getSourceName();
    }
}
