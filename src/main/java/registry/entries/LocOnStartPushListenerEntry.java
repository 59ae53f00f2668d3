package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LocOnStartPushListenerEntry {

    private LocOnStartPushListenerEntry() {
    }

    static {
        // A nested static class used as a provider. Its callable builds it without an enclosing
        // instance.
        put(bh.OfflineListener.class, com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener.class, new Callable<com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener>() {
            @Override
            public com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener call() throws Exception {
                return new com.didi.sdk.foundation.location.LocationServiceProviderImpl.LocOnStartPushListener();
            }
        });
    }
}
