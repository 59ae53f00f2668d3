/*
 * Runs background work on one shared thread pool, reached through getInstance, whose instance is
 * created the first time the nested holder class is loaded. execute wraps each task so that a
 * RuntimeException is logged instead of thrown. When the pool is saturated, the rejection handler
 * runs the task on the calling thread. After shutdown the executor field is null, so later execute
 * calls drop their tasks without running them.
 */
package speech;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors();
    public static final int maxPoolSize = (corePoolSize << 1) + 1;
    /**
     * With 4 processors there are 5 core threads and at most 9 threads; once all 9 are busy and
     * 128 tasks are queued, further tasks go to rejectedHandler. Threads above the core count end
     * as soon as they go idle.
     */
    public ExecutorService executor = new ThreadPoolExecutor(corePoolSize + 1, maxPoolSize, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(128), rejectedHandler);
    // Runs rejected tasks directly on the submitting thread.
    public static final RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // Receives the wrapped task from execute, so a RuntimeException is still caught and
            // logged here.
            runnable.run();
        }
    };

    public void init() {
    }

    public static ThreadPoolManager getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        ExecutorService threadPoolExecutor = this.executor;
        // Tasks given after shutdown, or while the pool is shutting down, are dropped without
        // notice.
        if (threadPoolExecutor != null && !threadPoolExecutor.isShutdown()) {
            // A task that throws is logged; the exception reaches neither the pool's thread nor the
            // caller.
            threadPoolExecutor.execute(() -> {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    SpeechLogger.logE("task failed: " + e);
                }
            });
        }
    }

    public void shutdown() {
        // Already queued tasks still run, and this call does not wait for them.
        this.executor.shutdown();
        this.executor = null;
    }

    public static final class Holder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }
}
