package com.didi.map.common;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stand-in for the map SDK's sun tables (its sunrise and sunset of a place on a day). Computed with the
 * almanac's sunrise equation (official zenith 90.833 degrees), as hours of the day in the phone's time
 * zone, for example 18.5 for 18:30. Where the sun does not rise that day the sunrise is 24 and the sunset
 * 0; where it does not set, 0 and 24.
 */
public final class DiSunriseSunset {
    private static final double ZENITH = 90.833;

    private DiSunriseSunset() {
    }

    /** The sunset at the place on the day (month 1 to 12). */
    public static double getSunset(double latitude, double longitude, int year, int month, int dayOfMonth) {
        return compute(latitude, longitude, year, month, dayOfMonth, false);
    }

    /** The sunrise at the place on the day (month 1 to 12). */
    public static double getSunrise(double latitude, double longitude, int year, int month, int dayOfMonth) {
        return compute(latitude, longitude, year, month, dayOfMonth, true);
    }

    private static double compute(double lat, double lng, int year, int month, int day, boolean rising) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month - 1, day, 12, 0);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        double zoneHours = TimeZone.getDefault().getOffset(calendar.getTimeInMillis()) / 3600000.0;

        double lngHour = lng / 15.0;
        double t = dayOfYear + ((rising ? 6 : 18) - lngHour) / 24.0;
        double meanAnomaly = 0.9856 * t - 3.289;
        double trueLng = normalize(meanAnomaly + 1.916 * sin(meanAnomaly) + 0.020 * sin(2 * meanAnomaly) + 282.634, 360);
        double rightAscension = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(trueLng)))), 360);
        rightAscension += Math.floor(trueLng / 90) * 90 - Math.floor(rightAscension / 90) * 90;
        rightAscension /= 15;
        double sinDec = 0.39782 * sin(trueLng);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosHour = (cos(ZENITH) - sinDec * sin(lat)) / (cosDec * cos(lat));
        if (cosHour > 1) {
            return rising ? 24 : 0;
        }
        if (cosHour < -1) {
            return rising ? 0 : 24;
        }
        double hourAngle = Math.toDegrees(Math.acos(cosHour));
        if (rising) {
            hourAngle = 360 - hourAngle;
        }
        double localMean = hourAngle / 15 + rightAscension - 0.06571 * t - 6.622;
        return normalize(localMean - lngHour + zoneHours, 24);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double normalize(double value, double range) {
        double result = value % range;
        return result < 0 ? result + range : result;
    }
}
