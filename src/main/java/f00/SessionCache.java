package f00;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that the steps of one OneSdk flow hand each other; cleared when the flow ends.
 */
public class SessionCache {

    private static final SessionCache INSTANCE = new SessionCache();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        values.clear();
    }
}
