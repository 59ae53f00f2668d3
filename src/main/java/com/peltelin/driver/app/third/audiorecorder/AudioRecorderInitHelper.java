package com.peltelin.driver.app.third.audiorecorder;

import android.app.Application;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordConfig;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;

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

    /**
     * Called once by the application delegate; recording runs only in the main process, where the
     * recorder is set up over the app's managers (AudioRecordBizManagersImpl) and told the app's
     * changes from then on.
     */
    public static void init(Application app, boolean mainProcess) {
        sApp = app;
        sMainProcess = mainProcess;
        log("init, mainProcess = " + mainProcess);
        if (mainProcess) {
            AudioRecordService.getInstance().init(new AudioRecordConfig(1), AudioRecordBizManagersImpl.getServiceConfig());
            AudioRecordBizManagersImpl.listen();
        }
    }

    public static boolean isInitialized() {
        return sApp != null && sMainProcess;
    }

    public static void log(String message) {
        AppLogger.getLogger().info(TAG, message);
    }
}
