package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * The speech synthesizer SDK's log: each line goes to the platform log and to the SDK's log sink
 * (TtsLogImpl, which hands it to the host's registered log proxy).
 */
public final class SpeechLogger {

    private static final String TAG = "DSpeechSynthesizer";
    private static final TtsLogImpl SINK = new TtsLogImpl();

    private SpeechLogger() {
    }

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        SINK.logMsg(tag, msg);
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        SINK.logMsg(tag, msg);
    }

    public static void logV(String msg) {
        Log.v(TAG, String.valueOf(msg));
        SINK.logMsg(TAG, msg);
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
        SINK.logMsg(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
        SINK.logMsg(TAG, msg);
    }
}
