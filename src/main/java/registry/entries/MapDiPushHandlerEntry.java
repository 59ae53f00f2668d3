package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MapDiPushHandlerEntry {

    private MapDiPushHandlerEntry() {
    }

    static {
        put(com.didi.sdk.foundation.push.didi.listener.base.DiPushListener.class, com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler.class, new Callable<com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler>() {
            @Override
            public com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler call() throws Exception {
                return new com.didi.sdk.foundation.map.MapHelper.MapDiPushHandler();
            }
        });
    }
}
