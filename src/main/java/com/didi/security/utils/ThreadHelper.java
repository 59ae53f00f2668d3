package com.didi.security.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The security SDK's threads: its background worker, delayed work on it, and the main thread. */
public final class ThreadHelper {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "WSGWorker");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadHelper() {
    }

    public static void execute(Runnable task) {
        worker.execute(task);
    }

    /** Runs the task on the worker after the given milliseconds. */
    public static void executeDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(() -> execute(task), delayMillis);
    }
}
