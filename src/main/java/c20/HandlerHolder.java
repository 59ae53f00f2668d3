package c20;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread that the performance monitor's periodic tasks (the stack sampler) run on.
 */
public final class HandlerHolder {
    private static Handler handler;

    private HandlerHolder() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("block-monitor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
