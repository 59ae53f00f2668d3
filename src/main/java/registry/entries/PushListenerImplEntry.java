package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushListenerImplEntry {

    private PushListenerImplEntry() {
    }

    static {
        put(pushentry.PushEntry.class, pushlistener.PushListenerImpl.class, new Callable<pushlistener.PushListenerImpl>() {
            @Override
            public pushlistener.PushListenerImpl call() throws Exception {
                return new pushlistener.PushListenerImpl();
            }
        });
    }
}
