package com.didi.nav.sdk.driver.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work of an order page run later on the main thread; cancel drops it.
 */
public class DriverTask {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable work;

    public DriverTask(Runnable work) {
        this.work = work;
    }

    public void schedule(long delayMillis) {
        handler.postDelayed(work, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(work);
    }
}
