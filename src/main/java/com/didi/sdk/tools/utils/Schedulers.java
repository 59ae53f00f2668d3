/*
 * Four executors are created once, when the class loads, and are shared by the whole process; a
 * main-thread Handler and an RxJava scheduler are made lazily on first use. Every background entry
 * point feeds the same cached io pool. The main-thread entry points all end in runOnUiThread or
 * the shared Handler, and the cancel variants remove only posts waiting in that Handler.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The app's thread pools and its main-thread handler. Work handed to the "background" methods runs
 * on the io pool, work handed to the "main" methods runs on the main looper; the Kotlin extension
 * functions beside this class (Schedulers.kt) submit through the same pools.
 */
public final class Schedulers {

    /**
     * A cached pool reuses idle threads and starts a new one whenever none is free, so a burst of
     * blocking tasks runs at once instead of queuing.
     */
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    /**
     * Gets at least two threads even on a single core: 8 cores give 8 threads, and 1 core gives 2.
     * Tasks beyond that wait in the queue.
     */
    private static final ExecutorService COMPUTATION =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    /**
     * Has one thread, so tasks sent here run one at a time, in the order they were submitted.
     */
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(2);
    /**
     * Created lazily under the class lock in mainHandler(), so it must be read through that method
     * and not directly.
     */
    private static Handler mainHandler;
    private static io.reactivex.Scheduler mainScheduler;

    private Schedulers() {
    }

    public static ExecutorService io() {
        return IO;
    }

    public static ExecutorService computation() {
        return COMPUTATION;
    }

    public static ExecutorService single() {
        return SINGLE;
    }

    public static ScheduledExecutorService scheduled() {
        return SCHEDULED;
    }

    public static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** An RxJava scheduler that runs on the main looper. */
    public static synchronized io.reactivex.Scheduler mainThread() {
        if (mainScheduler == null) {
            // Each command the Rx scheduler receives is posted to the main Handler, so it runs on
            // a later main-loop turn, even when it is scheduled from the main thread.
            mainScheduler = io.reactivex.schedulers.Schedulers.from(command -> mainHandler().post(command));
        }
        return mainScheduler;
    }

    // Background work.

    public static void execute(Runnable task) {
        IO.execute(task);
    }

    public static void executeAsync(Runnable task) {
        IO.execute(task);
    }

    public static void runInBackground(Runnable task) {
        IO.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        IO.execute(task);
    }

    public static void runAsync(Runnable task) {
        IO.execute(task);
    }

    public static void runOnIo(Runnable task) {
        IO.execute(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        IO.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return IO.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return IO.submit(task);
    }

    /**
     * Runs the task as soon as one of the two SCHEDULED threads is free, with no delay, and it
     * shares those threads with the periodic tasks.
     */
    public static Future<?> schedule(Runnable task) {
        return SCHEDULED.submit(task);
    }

    /**
     * At a fixed rate, runs are spaced by their start times, so a run longer than the period
     * delays the next start instead of overlapping it. A run that throws stops all later runs.
     */
    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long initialDelayMillis, long periodMillis) {
        return SCHEDULED.scheduleAtFixedRate(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * With a fixed delay, the period counts from the end of one run to the start of the next: a
     * 1000 ms period and a 300 ms task give starts 1300 ms apart.
     */
    public static ScheduledFuture<?> schedulePeriodically(Runnable task, long initialDelayMillis, long periodMillis) {
        return SCHEDULED.scheduleWithFixedDelay(task, initialDelayMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    // Main-thread work.

    /** Runs the task at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether the caller is on the main thread. There the task runs
        // inline, in order with the caller's own code, while calls from other threads wait in the
        // queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void runOnMain(Runnable task) {
        runOnUiThread(task);
    }

    public static boolean post(Runnable task) {
        return mainHandler().post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return mainHandler().postDelayed(task, delayMillis);
    }

    public static boolean runDelayed(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }

    /**
     * A null task returns without touching the Handler. Only posts still waiting in the main queue
     * are removed; work sent to the pools or already running is not affected.
     */
    public static void removeCallbacks(Runnable task) {
        if (task != null) {
            mainHandler().removeCallbacks(task);
        }
    }

    public static void cancel(Runnable task) {
        removeCallbacks(task);
    }

    public static void cancelMain(Runnable task) {
        removeCallbacks(task);
    }

    public static void removeTask(Runnable task) {
        removeCallbacks(task);
    }

    /** Seconds, as the configs give intervals, to milliseconds. */
    public static long toMillis(long seconds) {
        // A config interval of 30 gives 30000; TimeUnit caps huge values at Long.MAX_VALUE instead
        // of overflowing.
        return TimeUnit.SECONDS.toMillis(seconds);
    }
}
