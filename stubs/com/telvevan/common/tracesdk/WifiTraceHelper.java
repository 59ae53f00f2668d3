package com.telvevan.common.tracesdk;

import android.content.Context;

/*
 * Stand-in for the trace SDK's Wi-Fi trace (the SDK is not here): it keeps its settings and whether
 * it runs, and logs its start and stop; no scan is recorded or uploaded.
 */
public class WifiTraceHelper {
    private static final WifiTraceHelper INSTANCE = new WifiTraceHelper();

    private TraceLogger logCallback;
    private int mode;
    private boolean debug;
    private boolean running;

    private WifiTraceHelper() {
    }

    public static WifiTraceHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void setLogCallback(TraceLogger callback) {
        logCallback = callback;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void start() {
        running = true;
        if (logCallback != null) {
            logCallback.log("wifi trace started, mode " + mode + ", debug " + debug);
        }
    }

    public void stop() {
        running = false;
        if (logCallback != null) {
            logCallback.log("wifi trace stopped");
        }
    }

    public boolean isRunning() {
        return running;
    }
}
