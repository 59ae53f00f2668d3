package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NaviListenerEntry {

    private NaviListenerEntry() {
    }

    static {
        put(navi.NaviBase.class, com.didi.sdk.foundation.map.navi.NaviListener.class, new Callable<com.didi.sdk.foundation.map.navi.NaviListener>() {
            @Override
            public com.didi.sdk.foundation.map.navi.NaviListener call() throws Exception {
                return new com.didi.sdk.foundation.map.navi.NaviListener();
            }
        });
    }
}
