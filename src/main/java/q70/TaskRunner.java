/*
 * Shared runner that posts work to the main thread through a Handler and runs background work on a
 * fixed pool of five threads. The lock object serves as a token, so replaceDelayed can drop only
 * the posts it made itself before scheduling again.
 */
package q70;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskRunner {

    public Handler handler;

    public Executor executor;

    public Object lock;

    public TaskRunner() {
        this.lock = new Object();
        handler = new Handler(Looper.getMainLooper());
        // At most five commands run at once; others wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
    }

    public static TaskRunner getInstance() {
        return TaskRunner.InstanceHolder.getInstance();
    }

    public boolean post(Runnable runnable) {
        return handler == null ? false : handler.post(runnable);
    }

    public void cancel(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void execute(Runnable command) {
        if (executor != null) {
            executor.execute(command);
        }
    }

    public boolean postDelayed(Runnable runnable, long delay) {
        return handler == null ? false : handler.postDelayed(runnable, delay);
    }

    public boolean replaceDelayed(Runnable runnable, long delay) {
        if (handler == null) {
            return false;
        }
        // Removes earlier posts of this runnable made with the same token, so repeated calls keep
        // only one pending run. Posts made through post or postDelayed carry no token and stay
        // queued.
        handler.removeCallbacks(runnable, lock);
        // Uses uptime, which stops during deep sleep, so a delay of 500 runs after about 500 ms of
        // awake time.
        return handler.postAtTime(runnable, lock, SystemClock.uptimeMillis() + delay);
    }

    public static class InstanceHolder {
        public static final TaskRunner INSTANCE = new TaskRunner();

        public static TaskRunner getInstance() {
            return INSTANCE;
        }
    }

}
