package com.didichuxing.bigdata.dp.locsdk;

import android.util.Log;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.FilterJammerLocationStrategyInterceptor;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The location SDK's analytics events (through Omega): sampled reports, late fixes, drifted
 * ("jammer") fixes and caught exceptions.
 */
public final class OmegaUtils {
    private static final Random RANDOM = new Random();

    private OmegaUtils() {
    }

    /** Whether this report falls in a sample of percent out of 100. */
    public static boolean isSampled(int percent) {
        return percent > 0 && RANDOM.nextInt(100) < percent;
    }

    /**
     * A fix that reached the app late: the last raw GPS fix came at gpsTimestamp, the fix handed
     * on is from locTimestamp (-1: none was handed on).
     */
    public static void reportLocationDelay(long gpsTimestamp, long locTimestamp) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("gps_ts", gpsTimestamp);
        attrs.put("loc_ts", locTimestamp);
        attrs.put("delay", locTimestamp < 0 ? -1 : gpsTimestamp - locTimestamp);
        Omega.trackEvent("map_locsdk_location_delay", attrs);
    }

    public static void trackJammerLocations(FilterJammerLocationStrategyInterceptor.OmegaJammerLocations locations) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("locations", locations.getLocationsStr());
        attrs.put("tag", locations.jammerLocationTag);
        attrs.put("uid", locations.uid);
        attrs.put("order_id", locations.orderId);
        attrs.put("phone_time", locations.getPhoneTimeMillis());
        attrs.put("order_status", locations.orderStatus);
        attrs.put("is_nav", locations.isNavStatus());
        Omega.trackEvent("map_locsdk_jammer_locations", attrs);
    }

    public static void trackException(Throwable e, String where) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("where", where);
        attrs.put("exception", Log.getStackTraceString(e));
        Omega.trackEvent("map_locsdk_exception", attrs);
    }
}
