package com.peltelin.driver.app.third.audiorecorder;

import android.app.Application;

/**
 * Prepares the trip audio recorder at start-up: keeps the Application and whether recording is
 * allowed in this process.
 */
public final class AudioRecorderInitHelper {

    private static Application application;
    private static boolean enabled;

    private AudioRecorderInitHelper() {
    }

    public static synchronized void init(Application app, boolean enable) {
        application = app;
        enabled = enable;
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }
}
