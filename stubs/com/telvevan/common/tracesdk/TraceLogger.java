package com.telvevan.common.tracesdk;

/*
 * Stand-in for the trace SDK's log callback (the SDK is not here): where its Wi-Fi trace's lines go.
 */
public interface TraceLogger {
    void log(String line);
}
