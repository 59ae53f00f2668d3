package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class LegacyComponentEntry {

    private LegacyComponentEntry() {
    }

    static {
        put(component.Component.class, legacy.LegacyComponent.class, new Callable<legacy.LegacyComponent>() {
            @Override
            public legacy.LegacyComponent call() throws Exception {
                return new legacy.LegacyComponent();
            }
        });
    }
}
