package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;

/**
 * One driving session of a navigation page (order, page type, start time, start and end): keeps
 * what the guidance engine and the page say about the drive (tunnel, slope, night) and the car's
 * last position and how many positions came.
 */
public class DriverNaviHelper {
    public final Context context;
    public final String orderId;
    public final int pageType;
    public final long startTime;
    public final RoutePoint start;
    public final RoutePoint end;
    public int tunnelFlag;
    public int slopeStatus;
    public int nightModeFlag;
    public DIDILocation lastLocation;
    public int locationCount;
    public boolean destroyed;

    public DriverNaviHelper(Context context, String orderId, int pageType, long startTime, RoutePoint start,
                            RoutePoint end) {
        this.context = context;
        this.orderId = orderId;
        this.pageType = pageType;
        this.startTime = startTime;
        this.start = start;
        this.end = end;
    }

    public static DriverNaviHelper create(Context context, String orderId, int pageType, long startTime,
                                          RoutePoint start, RoutePoint end) {
        return new DriverNaviHelper(context, orderId, pageType, startTime, start, end);
    }

    /** 1 while the car is in a tunnel. */
    public void setTunnelFlag(int flag) {
        tunnelFlag = flag;
    }

    public void setSlopeStatus(int slopeStatus) {
        this.slopeStatus = slopeStatus;
    }

    public void setNightModeFlag(int flag) {
        nightModeFlag = flag;
    }

    public void onLocationChanged(DIDILocation location) {
        if (destroyed || location == null) {
            return;
        }
        lastLocation = location;
        locationCount++;
    }

    public void destroy() {
        destroyed = true;
    }
}
