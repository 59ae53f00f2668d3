package com.telvevan.common.tracesdk;

import android.content.Context;

/*
 * Stand-in for the trace SDK's Wi-Fi access-point tracer (the SDK is not here): it keeps its
 * settings and whether it traces, and logs its start and stop; no access point is recorded or
 * uploaded.
 */
public class WifiApTracer {
    private static final WifiApTracer INSTANCE = new WifiApTracer();

    private BitmapUtils logCallback;
    private int traceMode;
    private boolean uploadEnabled;
    private boolean tracing;

    private WifiApTracer() {
    }

    public static WifiApTracer getInstance(Context context) {
        return INSTANCE;
    }

    public void setLogCallback(BitmapUtils callback) {
        logCallback = callback;
    }

    public void setTraceMode(int mode) {
        traceMode = mode;
    }

    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    public void startTrace() {
        tracing = true;
        if (logCallback != null) {
            logCallback.log("wifi ap trace started, mode " + traceMode + ", upload " + uploadEnabled);
        }
    }

    public void stopTrace() {
        tracing = false;
        if (logCallback != null) {
            logCallback.log("wifi ap trace stopped");
        }
    }

    public boolean isTracing() {
        return tracing;
    }
}
