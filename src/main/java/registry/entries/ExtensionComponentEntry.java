package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ExtensionComponentEntry {

    private ExtensionComponentEntry() {
    }

    static {
        put(component.Component.class, extension.ExtensionComponent.class, new Callable<extension.ExtensionComponent>() {
            @Override
            public extension.ExtensionComponent call() throws Exception {
                return new extension.ExtensionComponent();
            }
        });
    }
}
