package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class EmptyMapFactoryEntry {

    private EmptyMapFactoryEntry() {
    }

    static {
        // This second MapFactory provider is added to the existing set; it does not replace the
        // first one.
        put(com.didi.common.map.MapDelegateFactory.class, v.EmptyMapFactory.class, new Callable<v.EmptyMapFactory>() {
            @Override
            public v.EmptyMapFactory call() throws Exception {
                return new v.EmptyMapFactory();
            }
        });
    }
}
