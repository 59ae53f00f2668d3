package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NaviProcessorEntry {

    private NaviProcessorEntry() {
    }

    static {
        put(u7.DriverSession.class, com.didi.sdk.foundation.map.navi.NaviProcessor.class, new Callable<com.didi.sdk.foundation.map.navi.NaviProcessor>() {
            @Override
            public com.didi.sdk.foundation.map.navi.NaviProcessor call() throws Exception {
                return new com.didi.sdk.foundation.map.navi.NaviProcessor();
            }
        });
    }
}
