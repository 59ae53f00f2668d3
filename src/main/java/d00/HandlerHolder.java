package d00;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The OneSdk's two threads: the main thread, where results reach the caller, and one worker thread
 * for disk work, started on first use.
 */
public class HandlerHolder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler worker;

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static synchronized Handler getWorkerHandler() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("onesdk-worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }
}
