package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class H5PageProcedureEntry {

    private H5PageProcedureEntry() {
    }

    static {
        put(u1.Procedure.class, u1.H5PageProcedure.class, new Callable<u1.H5PageProcedure>() {
            @Override
            public u1.H5PageProcedure call() throws Exception {
                return new u1.H5PageProcedure();
            }
        });
    }
}
