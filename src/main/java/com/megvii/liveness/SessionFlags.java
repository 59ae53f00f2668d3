package com.megvii.liveness;

/**
 * The switches of the detection session at hand: enabled once a private-mode detection has been
 * handed its config.
 */
public final class SessionFlags {
    private static final SessionFlags INSTANCE = new SessionFlags();

    public volatile boolean enabled;

    public static SessionFlags getInstance() {
        return INSTANCE;
    }
}
