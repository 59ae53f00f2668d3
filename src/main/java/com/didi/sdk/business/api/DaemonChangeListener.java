package com.didi.sdk.business.api;

/** Told when the app's daemon (keep-alive) service is switched on or off. */
public final class DaemonChangeListener {

    private DaemonChangeListener() {
    }

    public interface OnChange {
        void onChange(boolean status);
    }
}
