package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class BankProcedureEntry {

    private BankProcedureEntry() {
    }

    static {
        // Seven AuthProcedure providers. Their set order follows these lines, even though they
        // come from two packages.
        put(authprocedure.AuthProcedure.class, authprocedure.BankProcedure.class, new Callable<authprocedure.BankProcedure>() {
            @Override
            public authprocedure.BankProcedure call() throws Exception {
                return new authprocedure.BankProcedure();
            }
        });
    }
}
