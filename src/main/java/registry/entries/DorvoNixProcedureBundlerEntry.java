package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry: the GreatWall step
 * bundler p1.DorvoNixProcedure, which says it provides ProcedureBundler (its ServiceProvider alias
 * names the procedure); registry.ComponentRegistry loads it by name.
 */
final class DorvoNixProcedureBundlerEntry {

    private DorvoNixProcedureBundlerEntry() {
    }

    static {
        put(p1.ProcedureBundler.class, p1.DorvoNixProcedure.class, new Callable<p1.DorvoNixProcedure>() {
            @Override
            public p1.DorvoNixProcedure call() throws Exception {
                return new p1.DorvoNixProcedure();
            }
        });
    }
}
