package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PluginComponentEntry {

    private PluginComponentEntry() {
    }

    static {
        put(component.Component.class, plugin.PluginComponent.class, new Callable<plugin.PluginComponent>() {
            @Override
            public plugin.PluginComponent call() throws Exception {
                return new plugin.PluginComponent();
            }
        });
    }
}
