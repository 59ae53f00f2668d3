package com.didi.speechsynthesizer.publicutility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The TTS SDK's dates: the day a speech record belongs to, and the days between two times. */
public final class TimeUtils {

    /** A record's day, as its statistics store keeps it (px.StatDatabase). */
    public static final SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private TimeUtils() {
    }

    /** Calendar days from the day of {@code start} to the day of {@code end}. */
    public static int getDays(long start, long end) {
        return (int) ((dayStart(end) - dayStart(start)) / (24 * 60 * 60 * 1000L));
    }

    private static long dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the zone and daylight offsets added, each local midnight is a whole number of days, so a
        // day with a daylight saving shift still counts as one.
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }
}
