package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ServiceComponentEntry {

    private ServiceComponentEntry() {
    }

    static {
        put(component.Component.class, servicecomponent.ServiceComponent.class, new Callable<servicecomponent.ServiceComponent>() {
            @Override
            public servicecomponent.ServiceComponent call() throws Exception {
                return new servicecomponent.ServiceComponent();
            }
        });
    }
}
