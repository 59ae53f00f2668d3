package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OrderSelectorImplEntry {

    private OrderSelectorImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider.class, orderselector.OrderSelectorImpl.class, new Callable<orderselector.OrderSelectorImpl>() {
            @Override
            public orderselector.OrderSelectorImpl call() throws Exception {
                return new orderselector.OrderSelectorImpl();
            }
        });
    }
}
