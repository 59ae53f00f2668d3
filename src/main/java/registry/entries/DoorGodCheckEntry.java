package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DoorGodCheckEntry {

    private DoorGodCheckEntry() {
    }

    static {
        put(doorgod.DoorGodService.class, doorgod.DoorGodCheck.class, new Callable<doorgod.DoorGodCheck>() {
            @Override
            public doorgod.DoorGodCheck call() throws Exception {
                return new doorgod.DoorGodCheck();
            }
        });
    }
}
