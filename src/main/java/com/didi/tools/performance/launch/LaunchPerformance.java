package com.didi.tools.performance.launch;

import com.didi.sdk.business.api.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long a page takes from its start to its first window focus; the first end of a
 * started page logs the time, later ends of the same page do nothing.
 */
public final class LaunchPerformance {

    private static final Map<String, Long> STARTS = new HashMap<>();

    private LaunchPerformance() {
    }

    public static synchronized void start(String page) {
        STARTS.put(page, System.currentTimeMillis());
    }

    public static synchronized void end(String page) {
        Long start = STARTS.remove(page);
        if (start != null) {
            AppLogger.getInstance().i("LaunchPerformance", page + " launched in "
                    + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
