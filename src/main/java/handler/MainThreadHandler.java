/*
 * One static Handler on the main Looper backs every method, so all three work on one queue
 * whatever thread calls them.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, in order.
 */
public final class MainThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static void postTask(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayedTask(Runnable task, long delayMs) {
        HANDLER.postDelayed(task, delayMs);
    }

    /**
     * Drops each pending post of this same Runnable, delayed or not.
     */
    public static void removeTask(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
