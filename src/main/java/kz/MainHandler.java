/*
 * Holds one shared Handler bound to the main looper, so any thread can post or delay runnables
 * onto the main thread and cancel them.
 */
package kz;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler
 *
 */
public class MainHandler {

    /**
     * Created when the class first loads; binding to the main looper means loading from a
     * background thread still targets the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 延迟执行
     *
     * @param delayMillis 延迟执行时间
     * @param runnable    执行线程
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 直接执行
     *
     * @param runnable 执行线程
     */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Removes only pending posts of this exact Runnable instance, so pass the same object given to
     * post or postDelayed.
     */
    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public static Handler getHandler() {
        return handler;
    }
}
