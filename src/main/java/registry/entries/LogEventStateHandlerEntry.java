package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LogEventStateHandlerEntry {

    private LogEventStateHandlerEntry() {
    }

    static {
        put(com.didi.sdk.push.log.LogEventListener.class, com.didi.sdk.push.ui.LogEventStateHandler.class, new Callable<com.didi.sdk.push.ui.LogEventStateHandler>() {
            @Override
            public com.didi.sdk.push.ui.LogEventStateHandler call() throws Exception {
                return new com.didi.sdk.push.ui.LogEventStateHandler();
            }
        });
    }
}
