package a30;

import com.didichuxing.mas.sdk.quality.report.threadpool.ThreadPoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public abstract class PoolBase<T extends ExecutorService> {
    public static Map<String, ExecutorService> pools = new ConcurrentHashMap<>();

    public ExecutorService executor = null;
    public String name = "default";

    /**
     * Null or empty names are ignored, keeping the previous name.
     */
    public PoolBase<T> setName(String name) {
        if (name != null && name.length() > 0) {
            this.name = name;
        }
        return this;
    }

    // executors are shared between instances by pool type and name
    public ExecutorService getExecutor() {
        // Key combines type and name, e.g. FIXED with name "default" gives "OMG_FIXED_default";
        // same key returns the same executor.
        String key = "OMG_" + getType() + "_" + name;
        // The get-then-put runs under a lock on the map, so only the first caller creates an executor.
        synchronized (pools) {
            if (pools.get(key) != null) {
                executor = pools.get(key);
            } else {
                executor = createExecutor();
                pools.put(key, executor);
            }
        }
        return executor;
    }

    public abstract ThreadPoolType getType();

    public abstract T createExecutor();
}
