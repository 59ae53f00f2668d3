package com.didi.sdk.tools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats times for display (e.g. a message's push time, "MM月dd日 HH:mm"). */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** The time (ms since the epoch) in pattern, in the device's time zone. */
    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
