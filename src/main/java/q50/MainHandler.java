/*
 * Posts runnables to the main thread through one shared Handler and ignores null runnables.
 */
package q50;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    /**
     * Created at class load; Looper.getMainLooper works from any thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable r, long delayMillis) {
        if (r != null) {
            handler.postDelayed(r, delayMillis);
        }
    }

    public static void post(Runnable r) {
        if (r != null) {
            handler.post(r);
        }
    }
}
