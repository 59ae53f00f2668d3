package com.didi.sdk.tools.utils;

/** The time stamp ("st") that a request carries: the time it is sent, in milliseconds. */
public final class RequestStamp {

    private RequestStamp() {
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }
}
