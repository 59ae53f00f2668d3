package com.telvevan.common.tracesdk;

/*
 * Stand-in for the trace SDK's log callback of its Wi-Fi access-point tracer (the SDK is not here,
 * the name is the SDK's): where the tracer's lines go.
 */
public interface BitmapUtils {
    void log(String line);
}
