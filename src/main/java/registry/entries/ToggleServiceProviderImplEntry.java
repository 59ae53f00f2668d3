package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ToggleServiceProviderImplEntry {

    private ToggleServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ToggleServiceProvider.class, com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.apollo.ToggleServiceProviderImpl();
            }
        });
    }
}
