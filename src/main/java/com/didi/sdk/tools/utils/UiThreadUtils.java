package com.didi.sdk.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main (UI) thread: at once when called there, else posted to it. */
public final class UiThreadUtils {

    private UiThreadUtils() {
    }

    public static void runOnUiThread(Context context, Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        Looper looper = context != null ? context.getMainLooper() : Looper.getMainLooper();
        new Handler(looper).post(task);
    }
}
