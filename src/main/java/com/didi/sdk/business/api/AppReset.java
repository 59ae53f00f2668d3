package com.didi.sdk.business.api;

/** What a module does when the app is reset (the driver signed out): it drops its saved data. */
public final class AppReset {

    private AppReset() {
    }

    public interface Listener {
        void reset();
    }
}
