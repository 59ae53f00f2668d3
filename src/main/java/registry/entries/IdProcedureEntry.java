package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class IdProcedureEntry {

    private IdProcedureEntry() {
    }

    static {
        put(authprocedure.AuthProcedure.class, authprocedure.IdProcedure.class, new Callable<authprocedure.IdProcedure>() {
            @Override
            public authprocedure.IdProcedure call() throws Exception {
                return new authprocedure.IdProcedure();
            }
        });
    }
}
