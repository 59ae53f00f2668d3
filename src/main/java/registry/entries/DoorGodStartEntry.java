package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DoorGodStartEntry {

    private DoorGodStartEntry() {
    }

    static {
        // The four DoorGodService providers are kept in this order. One of them is in a different
        // package, but it is still listed in the same set.
        put(doorgod.DoorGodService.class, doorgod.DoorGodStart.class, new Callable<doorgod.DoorGodStart>() {
            @Override
            public doorgod.DoorGodStart call() throws Exception {
                return new doorgod.DoorGodStart();
            }
        });
    }
}
