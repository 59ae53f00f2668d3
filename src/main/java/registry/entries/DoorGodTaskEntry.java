package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DoorGodTaskEntry {

    private DoorGodTaskEntry() {
    }

    static {
        put(doorgod.DoorGodService.class, doorgod.DoorGodTask.class, new Callable<doorgod.DoorGodTask>() {
            @Override
            public doorgod.DoorGodTask call() throws Exception {
                return new doorgod.DoorGodTask();
            }
        });
    }
}
