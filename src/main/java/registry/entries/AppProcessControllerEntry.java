package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AppProcessControllerEntry {

    private AppProcessControllerEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ProcessController.class, z80.AppProcessController.class, new Callable<z80.AppProcessController>() {
            @Override
            public z80.AppProcessController call() throws Exception {
                return new z80.AppProcessController();
            }
        });
    }
}
