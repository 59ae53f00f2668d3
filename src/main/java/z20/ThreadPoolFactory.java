/*
 * Builds executors of five kinds through a nested Builder. A static factory picks the pool type
 * and its sizes, setThreadName optionally sets a name, and getExecutor or buildScheduledExecutor
 * constructs the matching a30 pool wrapper and returns its executor. Each build call replaces the
 * builder's pool field with a newly created wrapper. Builder fields are read only at build time,
 * so settings must be applied before building.
 */
package z20;

import a30.CachedThreadPool;
import a30.CustomThreadPool;
import a30.FixedThreadPool;
import a30.PoolBase;
import a30.ScheduledThreadPool;
import a30.SingleThreadPool;

import android.text.TextUtils;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {

    /**
     * A null or empty name leaves the thread's existing name unchanged.
     */
    public static void setThreadName(Thread thread, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        thread.setName(name);
    }

    public static class Builder {
        /**
         * Selects which branch of buildExecutor runs; every static factory sets it.
         */
        public ThreadPoolType type = null;

        /**
         * 固定线程数
         */
        public int threadCount = 1;

        //*********************定制线程池参数*************************

        /**
         * 核心线程数
         */
        public int coreSize = 1;

        /**
         * 最大线程数
         */
        public int maxPoolSize = Integer.MAX_VALUE;

        /**
         * 当前线程最大空闲时间
         */
        public long keepAliveTime = 60;

        /**
         * 最大空闲时间单位
         */
        public TimeUnit keepAliveUnit = TimeUnit.SECONDS;

        /**
         * 任务队列
         */
        public BlockingQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();

        /**
         * 线程名称
         */
        public String threadName = null;

        /**
         * Wrapper from the latest buildExecutor call; null until a build runs.
         */
        public PoolBase<ExecutorService> pool = null;

        public static Builder cached() {
            return new Builder(ThreadPoolType.CACHED);
        }

        public static Builder scheduled(int maxThreadCount) {
            return new Builder(ThreadPoolType.SCHEDULED, maxThreadCount);
        }

        /**
         * Only the CUSTOM branch reads these five settings; the other types ignore them.
         */
        public static Builder custom(int coreSize, int maxPoolSize, long keepAliveTime, TimeUnit keepAliveUnit, BlockingQueue<Runnable> workQueue) {
            return new Builder(ThreadPoolType.CUSTOM, coreSize, maxPoolSize, keepAliveTime, keepAliveUnit, workQueue);
        }

        public static Builder single() {
            return new Builder(ThreadPoolType.SINGLE);
        }

        /**
         * The count becomes the pool size, e.g. fixed(3) yields the three-thread pool
         * BackgroundTask uses.
         */
        public static Builder fixed(int maxThreadCount) {
            return new Builder(ThreadPoolType.FIXED, maxThreadCount);
        }

        /**
         * Leaves the defaults: threadCount 1, coreSize 1, an unbounded maximum, a 60-second
         * keep-alive and a SynchronousQueue.
         */
        public Builder(ThreadPoolType type) {
            this.type = type;
        }

        public Builder(ThreadPoolType type, int threadCount) {
            this.type = type;
            this.threadCount = threadCount;
        }

        /**
         * Replaces every custom-pool default, including the work queue that the CUSTOM branch
         * passes on.
         */
        public Builder(ThreadPoolType type, int coreSize, int maxPoolSize, long keepAliveTime, TimeUnit keepAliveUnit, BlockingQueue<Runnable> workQueue) {
            this.type = type;
            this.coreSize = coreSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
            this.keepAliveUnit = keepAliveUnit;
            this.workQueue = workQueue;
        }

        /**
         * Returns null, rather than throwing, when the built executor is not a
         * ScheduledExecutorService.
         */
        public ScheduledExecutorService buildScheduledExecutor() {
            buildExecutor();
            if (pool.getExecutor() instanceof ScheduledExecutorService) {
                return (ScheduledExecutorService) pool.getExecutor();
            }
            return null;
        }

        /**
         * Each branch passes threadName, possibly null, to the wrapper's setName; a type matching
         * no branch leaves pool as it was.
         */
        public final void buildExecutor() {
            if (type == ThreadPoolType.CACHED) {
                pool = new CachedThreadPool().setName(threadName);
            } else if (type == ThreadPoolType.FIXED) {
                pool = new FixedThreadPool().setPoolSize(threadCount).setName(threadName);
            } else if (type == ThreadPoolType.SCHEDULED) {
                pool = new ScheduledThreadPool().setName(threadName);
            } else if (type == ThreadPoolType.SINGLE) {
                pool = new SingleThreadPool().setName(threadName);
            } else if (type == ThreadPoolType.CUSTOM) {
                // With the default SynchronousQueue, tasks are handed straight to a thread instead
                // of being queued.
                pool = new CustomThreadPool().setCoreSize(coreSize)
                        .setMaxSize(maxPoolSize)
                        .setKeepAliveTime(keepAliveTime)
                        .setUnit(keepAliveUnit)
                        .setWorkQueue(workQueue).setName(threadName);
            }
        }

        /**
         * Returns the builder for chaining; it must be called before building, because the name is
         * read only then.
         */
        public Builder setThreadName(String name) {
            this.threadName = name;
            return this;
        }

        /**
         * Builds a new wrapper on every call and returns that wrapper's executor.
         */
        public ExecutorService getExecutor() {
            buildExecutor();
            return pool.getExecutor();
        }
    }

}
