package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

/**
 * How far the driver is from an order's destination: near (within the arrive distance) or arrived
 * (within a fifth of it), from the last fix.
 */
public final class DestinationNavChecker {
    private DestinationNavChecker() {
    }

    /** Metres from the last fix to the destination; -1 without a fix or destination. */
    static double distanceTo(Context context, LatLng destination) {
        if (context == null || destination == null) {
            return -1;
        }
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (location == null) {
            return -1;
        }
        return DIDILocation.distanceBetween(location.getLatitude(), location.getLongitude(),
                destination.latitude, destination.longitude);
    }

    /** Within the arrive distance of the destination (its name is logged by callers). */
    public static boolean isNearDestination(Context context, LatLng destination, String name, boolean log) {
        double distance = distanceTo(context, destination);
        return distance >= 0 && distance <= DriverConfig.getArriveDistance();
    }

    /** Within a fifth of the arrive distance: the driver is there. */
    public static boolean isArrived(Context context, LatLng destination, String name, boolean log) {
        double distance = distanceTo(context, destination);
        return distance >= 0 && distance <= DriverConfig.getArriveDistance() / 5.0;
    }
}
