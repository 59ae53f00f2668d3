package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DoorGodProcedureEntry {

    private DoorGodProcedureEntry() {
    }

    static {
        put(p1.ProcedureBundler.class, p1.DoorGodProcedure.class, new Callable<p1.DoorGodProcedure>() {
            @Override
            public p1.DoorGodProcedure call() throws Exception {
                return new p1.DoorGodProcedure();
            }
        });
    }
}
