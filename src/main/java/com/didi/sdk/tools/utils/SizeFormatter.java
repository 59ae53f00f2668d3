package com.didi.sdk.tools.utils;

import java.util.Locale;

/** A byte count as people read it: 512 B, 1.5 KB, 200.0 MB, 2.00 GB. */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }
}
