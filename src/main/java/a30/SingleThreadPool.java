package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Supplies the SINGLE pool type. Tasks sent to the pool for one name run one at a time on one
 * worker thread.
 */
public class SingleThreadPool extends PoolBase<ExecutorService> {
    @Override
    public ThreadPoolType getType() {
        return ThreadPoolType.SINGLE;
    }

    @Override
    public ExecutorService createExecutor() {
        return Executors.newSingleThreadExecutor(new z20.NamedThreadFactory("Omega-" + "Single"));
    }
}
