/*
 * Runs Runnables on one shared three-thread fixed pool. The pool is created lazily the first time
 * a task is constructed or execute is called.
 */
package z20;

import java.util.concurrent.ExecutorService;

public abstract class BackgroundTask implements Runnable {

    public static ExecutorService executor;

    public BackgroundTask() {
        ensureExecutor();
    }

    public static void ensureExecutor() {
        // The unlocked check avoids the lock once the pool exists. The second check inside the
        // lock stops two threads from each building a pool.
        if (null == executor) {   // 双重检查
            synchronized (BackgroundTask.class) {
                if (null == executor) {
                    executor = ThreadPoolFactory.Builder
                            .fixed(3)
                            .getExecutor();
                }
            }
        }
    }

    public static void execute(Runnable runnable) {
        ensureExecutor();
        // A null runnable is ignored, though the pool is still created.
        if (null != runnable) {
            executor.execute(runnable);
        }
    }

    public void submitSelf() {
        executor.execute(this);
    }
}
