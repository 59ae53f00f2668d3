package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ConfigServiceProviderImplEntry {

    private ConfigServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ConfigServiceProvider.class, com.didi.sdk.business.config.ConfigServiceProviderImpl.class, new Callable<com.didi.sdk.business.config.ConfigServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.config.ConfigServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.config.ConfigServiceProviderImpl();
            }
        });
    }
}
