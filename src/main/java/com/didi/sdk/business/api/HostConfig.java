package com.didi.sdk.business.api;

/** The API host that the app's components share, copied from HostResolver at start-up. */
public final class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    private volatile String host;

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
