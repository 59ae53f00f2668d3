/*
 * Queues runnables on the main looper through one shared Handler, so they run after the current
 * work even when posted from the main thread.
 */
package com.kf.universal.base.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
