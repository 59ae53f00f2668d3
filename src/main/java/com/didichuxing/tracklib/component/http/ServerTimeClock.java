package com.didichuxing.tracklib.component.http;

/**
 * The tracker's clock for ages measured against the server. No server time reaches it in this
 * tree, so it runs on the device clock.
 */
public final class ServerTimeClock {

    private ServerTimeClock() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
