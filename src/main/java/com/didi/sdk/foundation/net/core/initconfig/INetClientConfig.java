package com.didi.sdk.foundation.net.core.initconfig;

/**
 * Settings of the request client: its timeouts, in milliseconds.
 */
public interface INetClientConfig {
    long getConnectTimeoutMillis();

    long getReadTimeoutMillis();

    long getWriteTimeoutMillis();
}
