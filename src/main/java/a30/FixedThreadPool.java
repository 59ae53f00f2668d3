/*
 * Supplies the FIXED pool type, with a thread count set through setPoolSize before the first
 * getExecutor call for a given name.
 */
package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixedThreadPool extends PoolBase<ExecutorService> {

    public int poolSize = 1;

    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.FIXED;
    }

    @Override
    public ExecutorService createExecutor() {
        // Throws IllegalArgumentException when poolSize is zero or less. Extra tasks wait in the
        // pool's unbounded queue.
        return Executors.newFixedThreadPool(poolSize, new z20.NamedThreadFactory("Omega-" + "Fixed"));
    }

    public FixedThreadPool setPoolSize(int poolSize) {
        this.poolSize = poolSize;
        return this;
    }
}
