package com.didi.sdk.business.api;

import android.util.Log;

/**
 * The message module's log: lines under the "MsgLogger" tag (or the caller's tag), events as info
 * lines marked "event". Reached through getInstance() or getLogger().
 */
public final class MsgLogger {

    private static final String TAG = "MsgLogger";
    private static final MsgLogger INSTANCE = new MsgLogger();

    private volatile boolean started;

    public static MsgLogger getInstance() {
        return INSTANCE;
    }

    public static MsgLogger getLogger() {
        return INSTANCE;
    }

    /** Marks the log as started (the home page calls it when it comes up). */
    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }

    public void logError(String msg) {
        Log.e(TAG, msg);
    }

    public void event(String name) {
        Log.i(TAG, "event " + name);
    }

    public void logEvent(String name, String detail) {
        Log.i(TAG, "event " + name + ": " + detail);
    }
}
