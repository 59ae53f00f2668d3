package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ContextProviderImplEntry {

    private ContextProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.AppContextProvider.class, z80.ContextProviderImpl.class, new Callable<z80.ContextProviderImpl>() {
            @Override
            public z80.ContextProviderImpl call() throws Exception {
                return new z80.ContextProviderImpl();
            }
        });
    }
}
