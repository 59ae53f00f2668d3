/*
 * Supplies one process-wide executor that runs submitted tasks one at a time, in submission order,
 * on a single background thread.
 */
package q50;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    public static final int KEEP_ALIVE_SECONDS = 30;
    public static final Executor EXECUTOR;

    static {
        // Core and maximum size 1 with an unbounded queue means tasks queue instead of being
        // rejected; with core timeout allowed, the thread exits after 30 idle seconds and a new
        // one starts for the next task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // 核心线程在空闲时是否需要停用
        executor.allowCoreThreadTimeOut(true);

        EXECUTOR = executor;
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
