package com.telvevan.common.tracesdk;

import android.content.Context;

/*
 * Stand-in for the trace SDK's manager (the SDK is not here): it keeps whether tracing may go on in
 * the background; no trace is recorded.
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();

    private volatile boolean backgroundEnabled;

    private TraceManager() {
    }

    public static TraceManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setBackgroundEnabled(boolean enabled) {
        backgroundEnabled = enabled;
    }
}
