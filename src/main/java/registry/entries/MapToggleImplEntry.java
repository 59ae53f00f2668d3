package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class MapToggleImplEntry {

    private MapToggleImplEntry() {
    }

    static {
        put(maptoggle.MapToggleService.class, maptoggleimpl.MapToggleImpl.class, new Callable<maptoggleimpl.MapToggleImpl>() {
            @Override
            public maptoggleimpl.MapToggleImpl call() throws Exception {
                return new maptoggleimpl.MapToggleImpl();
            }
        });
    }
}
