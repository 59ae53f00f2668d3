package com.telvevan.common.tracesdk;

/*
 * Stand-in for the trace SDK's sensor collection switch (the SDK is not here): it keeps whether
 * sensors may be collected; nothing is collected.
 */
public final class SensorCollector {
    private static volatile boolean enabled = true;

    private SensorCollector() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
