package com.didi.sdk.tools.utils;

/**
 * Thread hops of the SDK modules, over {@link Schedulers}: background work on the io pool, one
 * ordered background line (executeSingle), and the main thread (run at once when already on it,
 * else posted; postOnUiThread always posts).
 */
public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static void runOnBackground(Runnable task) {
        Schedulers.runOnBackground(task);
    }

    /** Runs tasks one after another on a single background thread. */
    public static void executeSingle(Runnable task) {
        Schedulers.single().execute(task);
    }

    public static void runOnMain(Runnable task) {
        Schedulers.runOnMainThread(task);
    }

    public static void runOnUiThread(Runnable task) {
        Schedulers.runOnUiThread(task);
    }

    public static void postOnUiThread(Runnable task) {
        Schedulers.mainHandler().post(task);
    }
}
