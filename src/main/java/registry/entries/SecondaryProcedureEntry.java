package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SecondaryProcedureEntry {

    private SecondaryProcedureEntry() {
    }

    static {
        put(procedure.ProcedureService.class, secondaryprocedure.SecondaryProcedure.class, new Callable<secondaryprocedure.SecondaryProcedure>() {
            @Override
            public secondaryprocedure.SecondaryProcedure call() throws Exception {
                return new secondaryprocedure.SecondaryProcedure();
            }
        });
    }
}
