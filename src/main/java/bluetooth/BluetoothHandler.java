/*
 * Serializes background work on one thread: the static initializer starts a HandlerThread and
 * binds the shared handler to its looper, and the static methods post, delay or cancel runnables
 * on it in posting order.
 */
package bluetooth;

import android.os.Handler;
import android.os.HandlerThread;

public class BluetoothHandler {

    public static Handler handler;

    static {
        HandlerThread thread = new HandlerThread("wsg_bluetooth_thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postTask(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public static void postDelayedTask(Runnable runnable, long delayMs) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMs);
        }
    }

    /**
     * Cancels only pending posts of this same Runnable instance; a task that is already running is
     * not stopped.
     */
    public static void removeTask(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

}
