package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushConfigImplEntry {

    private PushConfigImplEntry() {
    }

    static {
        put(pushcomponent.PushEventReporter.class, pushconfig.PushConfigImpl.class, new Callable<pushconfig.PushConfigImpl>() {
            @Override
            public pushconfig.PushConfigImpl call() throws Exception {
                return new pushconfig.PushConfigImpl();
            }
        });
    }
}
