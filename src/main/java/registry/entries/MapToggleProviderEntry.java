package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MapToggleProviderEntry {

    private MapToggleProviderEntry() {
    }

    static {
        put(maptoggle.MapToggleSpi.class, x6.MapToggleSpiImpl.class, new Callable<x6.MapToggleSpiImpl>() {
            @Override
            public x6.MapToggleSpiImpl call() throws Exception {
                return new x6.MapToggleSpiImpl();
            }
        });
    }
}
