package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.sdk.business.api.LocationProvider;

/**
 * The day/night switch's place: the city whose sunrise and sunset the map's look follows (the
 * driver's city as the app knows it) and the last position it was given.
 */
public final class DayNightPlace {
    private static Context appContext;
    private static volatile LatLng lastLocation;

    private DayNightPlace() {
    }

    /** Keeps the application context. */
    public static void init(Context context) {
        appContext = context;
    }

    /** Keeps the latest position. */
    public static void setLocation(LatLng latLng) {
        if (latLng != null) {
            lastLocation = latLng;
        }
    }

    /** The current city's name, "" while none is known. */
    public static String getCityName() {
        String name = LocationProvider.getInstance().getCityName();
        return name == null ? "" : name;
    }
}
