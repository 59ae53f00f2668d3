/*
 * Supplies the CACHED pool type, so PoolBase.getExecutor creates one cached pool per name and
 * hands that same pool to every later caller.
 */
package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedThreadPool extends PoolBase<ExecutorService> {
    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.CACHED;
    }

    @Override
    public ExecutorService createExecutor() {
        // The pool creates threads on demand with no upper bound and reuses idle ones.
        return Executors.newCachedThreadPool(new z20.NamedThreadFactory("Omega-" + "Cached"));
    }
}
