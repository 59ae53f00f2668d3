package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

/**
 * The fused positioning's log: its lines, and the lines of location data (GNSS positions and
 * speeds, filtered inertial data, matched and dead-reckoned fixes) that its engine writes.
 */
public final class FlpLogUtils {

    private FlpLogUtils() {
    }

    public static void log(String line) {
        LogHelper.INSTANCE.log(line);
    }

    public static void logLocationData(String line) {
        LogHelper.INSTANCE.write(line);
    }
}
