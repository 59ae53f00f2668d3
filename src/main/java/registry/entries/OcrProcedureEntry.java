package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OcrProcedureEntry {

    private OcrProcedureEntry() {
    }

    static {
        put(u1.Procedure.class, u1.OcrProcedure.class, new Callable<u1.OcrProcedure>() {
            @Override
            public u1.OcrProcedure call() throws Exception {
                return new u1.OcrProcedure();
            }
        });
    }
}
