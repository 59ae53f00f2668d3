package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SafetyBusinessServiceProviderImplEntry {

    private SafetyBusinessServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.safety.api.SafetyBusinessServiceProvider.class, com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.safety.impl.SafetyBusinessServiceProviderImpl();
            }
        });
    }
}
