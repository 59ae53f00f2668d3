package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PrimaryProcedureEntry {

    private PrimaryProcedureEntry() {
    }

    static {
        // Two ProcedureService providers, kept in this order.
        put(procedure.ProcedureService.class, primaryprocedure.PrimaryProcedure.class, new Callable<primaryprocedure.PrimaryProcedure>() {
            @Override
            public primaryprocedure.PrimaryProcedure call() throws Exception {
                return new primaryprocedure.PrimaryProcedure();
            }
        });
    }
}
