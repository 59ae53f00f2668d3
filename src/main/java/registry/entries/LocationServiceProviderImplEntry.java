package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LocationServiceProviderImplEntry {

    private LocationServiceProviderImplEntry() {
    }

    static {
        // LocationServiceProviderImpl is registered here, and its nested LocOnStartPushListener is
        // registered later under a different key. They are distinct classes, so each one has its
        // own FACTORIES entry.
        put(com.didi.sdk.business.api.LocationInfo2.class, com.didi.sdk.foundation.location.LocationServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.location.LocationServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.location.LocationServiceProviderImpl();
            }
        });
    }
}
