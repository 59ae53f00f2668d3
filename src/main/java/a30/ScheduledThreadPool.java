/*
 * Creates and caches a scheduled pool for each name, the same way PoolBase does. getExecutor is
 * overridden so callers get a ScheduledExecutorService without a cast. The result is kept in
 * scheduledExecutor, and the inherited executor field stays null here. getScheduledExecutor
 * returns null until getExecutor has run once.
 */
package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ScheduledThreadPool extends PoolBase<ExecutorService> {
    public int poolSize = 1;
    public ScheduledExecutorService scheduledExecutor = null;

    public ScheduledThreadPool setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SCHEDULED;
    }

    @Override
    public ScheduledExecutorService createExecutor() {
        // newScheduledThreadPool throws IllegalArgumentException only when poolSize is negative.
        return Executors.newScheduledThreadPool(poolSize, new z20.NamedThreadFactory("Omega-" + "Scheduled"));
    }

    /**
     * get the scheduled thread pool last obtained through getExecutor(), or null
     */
    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    @Override
    public ScheduledExecutorService getExecutor() {
        String key = "OMG_" + getType() + "_" + name;
        synchronized (pools) {
            if (pools.get(key) != null) {
                // The cast holds as long as every entry under an OMG_SCHEDULED key was put there
                // by this method.
                scheduledExecutor = (ScheduledExecutorService) pools.get(key);
            } else {
                scheduledExecutor = createExecutor();
                pools.put(key, scheduledExecutor);
            }
        }
        return scheduledExecutor;
    }
}
