package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class GateProviderImplEntry {

    private GateProviderImplEntry() {
    }

    static {
        put(gatekey.GateKey.class, gateprovider.GateProviderImpl.class, new Callable<gateprovider.GateProviderImpl>() {
            @Override
            public gateprovider.GateProviderImpl call() throws Exception {
                return new gateprovider.GateProviderImpl();
            }
        });
    }
}
