package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The navigation's local-mode check (x9.LocalModeChecker, which says it provides
 * navmode.LocalModeApi) was missing from the registry's table; this entry lists it.
 */
final class LocalModeCheckerEntry {

    private LocalModeCheckerEntry() {
    }

    static {
        put(navmode.LocalModeApi.class, x9.LocalModeChecker.class, new Callable<x9.LocalModeChecker>() {
            @Override
            public x9.LocalModeChecker call() throws Exception {
                return new x9.LocalModeChecker();
            }
        });
    }
}
