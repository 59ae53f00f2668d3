package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LogEventHandlerEntry {

    private LogEventHandlerEntry() {
    }

    static {
        // Three LogEventListener providers. LogUploadHandler is second in this set.
        put(com.didi.sdk.push.log.LogEventListener.class, com.didi.sdk.push.LogEventHandler.class, new Callable<com.didi.sdk.push.LogEventHandler>() {
            @Override
            public com.didi.sdk.push.LogEventHandler call() throws Exception {
                return new com.didi.sdk.push.LogEventHandler();
            }
        });
    }
}
