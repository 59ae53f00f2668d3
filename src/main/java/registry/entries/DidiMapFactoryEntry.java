package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DidiMapFactoryEntry {

    private DidiMapFactoryEntry() {
    }

    static {

        // The two MapFactory providers below share one service type. getProviders returns them in
        // this order, DidiMapFactory first, so swapping the two lines swaps their order for
        // callers.
        put(com.didi.common.map.MapFactory.class, com.didi.common.map.adapter.didiadapter.DidiMapFactory.class, new Callable<com.didi.common.map.adapter.didiadapter.DidiMapFactory>() {
            @Override
            public com.didi.common.map.adapter.didiadapter.DidiMapFactory call() throws Exception {
                return new com.didi.common.map.adapter.didiadapter.DidiMapFactory();
            }
        });
    }
}
