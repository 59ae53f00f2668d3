/*
 * Builds a ThreadPoolExecutor from public fields that chained setters fill in.
 * PoolBase.getExecutor calls createExecutor only when no pool is stored yet under the CUSTOM type
 * and this name. The fields are read only at that moment, so the setters must run before the first
 * getExecutor call for a name. Changes made after that call have no effect on the stored pool.
 */
package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CustomThreadPool extends PoolBase<ExecutorService> {
    public int coreSize = 1;
    public int maxSize = Integer.MAX_VALUE;
    public long keepAliveTime = 60;
    public TimeUnit unit = TimeUnit.SECONDS;
    /**
     * A SynchronousQueue holds no tasks, so with the defaults each task goes straight to a thread.
     * A new thread starts when none is idle. Threads above coreSize end after 60 seconds idle.
     */
    public BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();
    public z20.NamedThreadFactory threadFactory = new z20.NamedThreadFactory("Omega-" + "Custom");

    public CustomThreadPool setUnit(TimeUnit unit) {
        this.unit = unit;
        return this;
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CUSTOM;
    }

    public CustomThreadPool setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
        return this;
    }

    @Override
    public ExecutorService createExecutor() {
        // The ThreadPoolExecutor constructor throws IllegalArgumentException if coreSize is
        // negative, maxSize is zero or less, maxSize is below coreSize, or keepAliveTime is
        // negative.
        return new ThreadPoolExecutor(coreSize,
                maxSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory);
    }

    public CustomThreadPool setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public CustomThreadPool setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
        return this;
    }

    public CustomThreadPool setCoreSize(int coreSize) {
        this.coreSize = coreSize;
        return this;
    }
}
