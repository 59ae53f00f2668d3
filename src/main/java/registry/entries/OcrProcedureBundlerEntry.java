package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry: the GreatWall step
 * bundler p1.OcrProcedure, which says it provides ProcedureBundler (its ServiceProvider alias
 * names the procedure); registry.ComponentRegistry loads it by name.
 */
final class OcrProcedureBundlerEntry {

    private OcrProcedureBundlerEntry() {
    }

    static {
        put(p1.ProcedureBundler.class, p1.OcrProcedure.class, new Callable<p1.OcrProcedure>() {
            @Override
            public p1.OcrProcedure call() throws Exception {
                return new p1.OcrProcedure();
            }
        });
    }
}
