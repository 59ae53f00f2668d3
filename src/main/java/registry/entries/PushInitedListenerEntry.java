package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushInitedListenerEntry {

    private PushInitedListenerEntry() {
    }

    static {
        // Four PushConnectionListener providers, kept in this order.
        put(com.didi.sdk.push.PushConnectionListener.class, com.didi.sdk.push.PushInitedListener.class, new Callable<com.didi.sdk.push.PushInitedListener>() {
            @Override
            public com.didi.sdk.push.PushInitedListener call() throws Exception {
                return new com.didi.sdk.push.PushInitedListener();
            }
        });
    }
}
