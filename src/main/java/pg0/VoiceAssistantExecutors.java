/*
 * Provides two shared executors: a bounded pool sized from the CPU count for parallel work, and a
 * single-thread executor that runs tasks one at a time in submission order.
 */
package pg0;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class VoiceAssistantExecutors {
    public static final int CORE_POOL_SIZE;
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int KEEP_ALIVE_SECONDS = 30;
    public static final int MAX_POOL_SIZE;
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE;
    public static final ThreadFactory THREAD_FACTORY;
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SINGLE_POOL_EXECUTOR = Executors.newSingleThreadExecutor();

    static {
        // The core size is the CPU count minus one, clamped to 2..4: 8 CPUs give 4 and 2 CPUs give
        // 2. The maximum is 2×CPUs+1, which is 17 for 8 CPUs.
        int max = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        CORE_POOL_SIZE = max;
        int i = (CPU_COUNT * 2) + 1;
        MAX_POOL_SIZE = i;
        POOL_WORK_QUEUE = new LinkedBlockingQueue<>(128);
        THREAD_FACTORY = new ThreadFactory() {
            public final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "VoiceAssistant #" + this.threadCounter.getAndIncrement());
            }
        };
        // Threads beyond the core size start only once the 128-slot queue is full. When both are
        // full, the default policy rejects the task with RejectedExecutionException. Idle core
        // threads also exit after 30 seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(max, i, 30L, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
        threadPool.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPool;
    }
}
