package com.peltelin.driver.app.third.audiorecorder;

import android.app.Application;

import com.didi.sdk.business.api.AppLogger;

/**
 * Start-up of the in-trip audio recording on the app side, and the log line format that the
 * recording classes share.
 */
public final class AudioRecorderInitHelper {

    private static final String TAG = "AudioRecorder";

    private static volatile Application sApp;
    private static volatile boolean sMainProcess;

    private AudioRecorderInitHelper() {
    }

    /** Called once by the application delegate; recording runs only in the main process. */
    public static void init(Application app, boolean mainProcess) {
        sApp = app;
        sMainProcess = mainProcess;
        log("init, mainProcess = " + mainProcess);
    }

    public static boolean isInitialized() {
        return sApp != null && sMainProcess;
    }

    public static void log(String message) {
        AppLogger.getLogger().info(TAG, message);
    }
}
