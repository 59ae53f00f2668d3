package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OrderServingImplEntry {

    private OrderServingImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.OrderServingService.class, businessimpl.OrderServingImpl.class, new Callable<businessimpl.OrderServingImpl>() {
            @Override
            public businessimpl.OrderServingImpl call() throws Exception {
                return new businessimpl.OrderServingImpl();
            }
        });
    }
}
