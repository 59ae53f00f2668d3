package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ConfigStoreImplEntry {

    private ConfigStoreImplEntry() {
    }

    static {
        // The key is a nested Listener type, and a provider can be registered against a nested
        // interface like any other key.
        put(com.didi.sdk.business.api.ConfigServiceProvider.ConfigStore.Listener.class, providers.ConfigStoreImpl.class, new Callable<providers.ConfigStoreImpl>() {
            @Override
            public providers.ConfigStoreImpl call() throws Exception {
                return new providers.ConfigStoreImpl();
            }
        });
    }
}
