package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushConnectionMonitorEntry {

    private PushConnectionMonitorEntry() {
    }

    static {
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushConnectionMonitor.class, new Callable<com.didi.sdk.push.PushConnectionMonitor>() {
            @Override
            public com.didi.sdk.push.PushConnectionMonitor call() throws Exception {
                return new com.didi.sdk.push.PushConnectionMonitor();
            }
        });
    }
}
