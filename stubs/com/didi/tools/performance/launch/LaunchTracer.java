package com.didi.tools.performance.launch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's launch-performance tracer (an outside monitoring SDK): it keeps the
 * start time of each open trace and the length of each ended one, and reports nowhere.
 */
public final class LaunchTracer {

    private static final Map<String, Long> STARTED = new ConcurrentHashMap<>();
    private static final Map<String, Long> DURATIONS = new ConcurrentHashMap<>();

    private LaunchTracer() {
    }

    public static void beginTrace(String name) {
        STARTED.put(name, System.currentTimeMillis());
    }

    public static void endTrace(String name) {
        Long start = STARTED.remove(name);
        if (start != null) {
            DURATIONS.put(name, System.currentTimeMillis() - start);
        }
    }

    /** Length in ms of the ended trace of that name, -1 when none ended. */
    public static long getDuration(String name) {
        Long d = DURATIONS.get(name);
        return d == null ? -1 : d;
    }
}
