package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushServiceProviderImplEntry {

    private PushServiceProviderImplEntry() {
    }

    static {
        put(bh.PushService.class, com.didi.sdk.foundation.push.PushServiceProviderImpl.class, new Callable<com.didi.sdk.foundation.push.PushServiceProviderImpl>() {
            @Override
            public com.didi.sdk.foundation.push.PushServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.foundation.push.PushServiceProviderImpl();
            }
        });
    }
}
