package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DriverInfoServiceProviderImplEntry {

    private DriverInfoServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.DriverInfoService.class, com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.passport.DriverInfoServiceProviderImpl();
            }
        });
    }
}
