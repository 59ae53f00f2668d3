package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PhotoProcedureEntry {

    private PhotoProcedureEntry() {
    }

    static {
        put(authprocedure.AuthProcedure.class, authprocedure.PhotoProcedure.class, new Callable<authprocedure.PhotoProcedure>() {
            @Override
            public authprocedure.PhotoProcedure call() throws Exception {
                return new authprocedure.PhotoProcedure();
            }
        });
    }
}
