package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MapServiceImplEntry {

    private MapServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.MapServiceProvider.class, com.didi.sdk.foundation.map.MapServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.map.MapServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.map.MapServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.map.MapServiceProviderImpl();
            }
        });
    }
}
