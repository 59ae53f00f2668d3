package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry: the GreatWall step
 * bundler p1.FaceProcedure, which says it provides ProcedureBundler (its ServiceProvider alias
 * names the procedure); registry.ComponentRegistry loads it by name.
 */
final class FaceProcedureBundlerEntry {

    private FaceProcedureBundlerEntry() {
    }

    static {
        put(p1.ProcedureBundler.class, p1.FaceProcedure.class, new Callable<p1.FaceProcedure>() {
            @Override
            public p1.FaceProcedure call() throws Exception {
                return new p1.FaceProcedure();
            }
        });
    }
}
