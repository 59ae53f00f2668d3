package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OrderServingProviderEntry {

    private OrderServingProviderEntry() {
    }

    static {
        put(dh.ServingService.class, z80.OrderServingProvider.class, new Callable<z80.OrderServingProvider>() {
            @Override
            public z80.OrderServingProvider call() throws Exception {
                return new z80.OrderServingProvider();
            }
        });
    }
}
