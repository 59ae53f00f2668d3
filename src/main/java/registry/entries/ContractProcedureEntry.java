package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ContractProcedureEntry {

    private ContractProcedureEntry() {
    }

    static {
        put(authprocedure.AuthProcedure.class, authprocedure.ContractProcedure.class, new Callable<authprocedure.ContractProcedure>() {
            @Override
            public authprocedure.ContractProcedure call() throws Exception {
                return new authprocedure.ContractProcedure();
            }
        });
    }
}
