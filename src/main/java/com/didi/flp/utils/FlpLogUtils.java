package com.didi.flp.utils;

import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import f1.LogSink;

/**
 * The fused positioning's log: its lines, and the lines of location data (GNSS positions and
 * speeds, filtered inertial data, matched and dead-reckoned fixes) that its engine writes.
 */
public final class FlpLogUtils {

    /** The sink the fused provider is given (FusionLocationProvider.setLogSink); its lines go there when set. */
    public static volatile LogSink mLogInterface;

    private FlpLogUtils() {
    }

    public static void log(String line) {
        LogSink sink = mLogInterface;
        if (sink != null) {
            sink.log(line);
        } else {
            LogHelper.INSTANCE.log(line);
        }
    }

    public static void logLocationData(String line) {
        LogHelper.INSTANCE.write(line);
    }
}
