package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LogUploadHandlerEntry2 {

    private LogUploadHandlerEntry2() {
    }

    static {
        // LogUploadHandler is registered a second time, under LogupBindListener, so it now appears
        // in two provider sets. FACTORIES is keyed by provider class, so this put replaces the
        // earlier callable for it. Both callables build the same class the same way, so get
        // returns the same kind of object either way.
        put(com.didi.sdk.push.proxy.LogupBindListener.class, com.didi.sdk.push.LogUploadHandler.class, new Callable<com.didi.sdk.push.LogUploadHandler>() {
            @Override
            public com.didi.sdk.push.LogUploadHandler call() throws Exception {
                return new com.didi.sdk.push.LogUploadHandler();
            }
        });
    }
}
