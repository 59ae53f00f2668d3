/*
 * Lazily creates one background HandlerThread and its Handler with double-checked locking. The
 * volatile field publishes the Handler safely, and the thread is never quit.
 */
package ag;

import android.os.Handler;
import android.os.HandlerThread;

public class SdkHandler {

    public static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (SdkHandler.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("one_sdk_thread");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}
