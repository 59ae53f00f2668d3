package e8;

import com.didi.map.outer.model.LatLng;

import java.util.Calendar;

/**
 * Whether the map at a place is in its night look: night is from 18:00 to 6:00 local time (the
 * sunrise and sunset of the place itself are SunTimeHelper's, which needs the map SDK's sun
 * tables).
 */
public final class DayNightUtils {
    public static final int SUNRISE_HOUR = 6;
    public static final int SUNSET_HOUR = 18;

    private DayNightUtils() {
    }

    public static boolean isNight(LatLng latLng) {
        if (latLng == null) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour < SUNRISE_HOUR || hour >= SUNSET_HOUR;
    }
}
