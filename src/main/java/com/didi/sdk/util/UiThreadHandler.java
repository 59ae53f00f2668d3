package com.didi.sdk.util;

/** Posts work to the UI thread (the name the address pages use for {@link ThreadUtil}). */
public final class UiThreadHandler {

    private UiThreadHandler() {
    }

    public static void post(Runnable runnable) {
        ThreadUtil.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        ThreadUtil.postDelayed(runnable, delayMs);
    }

    public static void removeCallbacks(Runnable runnable) {
        ThreadUtil.removeCallbacks(runnable);
    }
}
