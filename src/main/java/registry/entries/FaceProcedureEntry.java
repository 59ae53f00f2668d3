package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class FaceProcedureEntry {

    private FaceProcedureEntry() {
    }

    static {
        put(u1.Procedure.class, u1.FaceProcedure.class, new Callable<u1.FaceProcedure>() {
            @Override
            public u1.FaceProcedure call() throws Exception {
                return new u1.FaceProcedure();
            }
        });
    }
}
