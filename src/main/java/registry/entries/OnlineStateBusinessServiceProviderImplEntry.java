package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OnlineStateBusinessServiceProviderImplEntry {

    private OnlineStateBusinessServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.class, com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl.class, new Callable<com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl();
            }
        });
    }
}
