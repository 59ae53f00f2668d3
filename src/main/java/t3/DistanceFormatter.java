package t3;

import java.util.Locale;

/**
 * Formats a route distance in metres for display: whole metres below one kilometre, kilometres
 * with one decimal from there on.
 */
public final class DistanceFormatter {
    private DistanceFormatter() {
    }

    public static String format(int meters) {
        if (meters < 1000) {
            return Math.max(meters, 0) + "米";
        }
        return String.format(Locale.US, "%.1f公里", meters / 1000f);
    }
}
