package com.didi.sdk.tools.utils;

import java.util.TimeZone;

/** The device's time zone. */
public final class TimeZoneUtil {

    private TimeZoneUtil() {
    }

    /** The offset from UTC now, in whole minutes (daylight saving included), e.g. "480". */
    public static String getUtcOffsetMinutes() {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000);
    }
}
