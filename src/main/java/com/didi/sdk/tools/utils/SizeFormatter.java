package com.didi.sdk.tools.utils;

import java.util.Locale;

/** A byte count as people read it: "512 B", "1.5 KB", "2.0 MB", "3.25 GB". */
public final class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        // Negative counts also land here and print as they are, for example "-5 B".
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // For 1,572,864 bytes, two divisions give 1.5 in MB, printed as "1.5 MB". The TB cap means
        // values past 1024 TB keep growing in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, unit >= 3 ? "%.2f %s" : "%.1f %s", value, UNITS[unit]);
    }
}
