/*
 * Runs posted Runnables, immediately or after a delay, on one lazily started background looper
 * thread named SniperThread. Each public method takes the class lock, starts the thread and its
 * Handler on first use, and then posts to or removes from that Handler.
 */
package z20;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 单线程任务执行Handler，只需要最简单的功能
 */
public class SniperHandlerThread extends HandlerThread {

    public static SniperHandlerThread instance;
    public static Handler handler;

    public SniperHandlerThread() {
        // Priority 0 is Android's default thread priority.
        super("SniperThread", 0);
    }

    public static void postDelayed(Runnable run, long delay) {
        synchronized (SniperHandlerThread.class) {
            ensureStarted();
            handler.postDelayed(run, delay);
        }
    }

    public static void post(Runnable run) {
        synchronized (SniperHandlerThread.class) {
            ensureStarted();
            handler.post(run);
        }
    }

    public static void cancel(Runnable run) {
        synchronized (SniperHandlerThread.class) {
            // Cancelling before anything was posted still starts the thread.
            ensureStarted();
            handler.removeCallbacks(run);
        }
    }

    /**
     * Not synchronized itself; every caller holds the class lock around it.
     */
    public static void ensureStarted() {
        if (instance == null) {
            instance = new SniperHandlerThread();
            // The thread must be started before getLooper, which waits until the looper exists.
            instance.start();
            handler = new Handler(instance.getLooper());
        }
    }
}
