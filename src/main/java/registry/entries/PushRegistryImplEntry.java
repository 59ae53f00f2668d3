package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushRegistryImplEntry {

    private PushRegistryImplEntry() {
    }

    static {

        put(pushclient.PushClient.class, pushregistry.PushRegistryImpl.class, new Callable<pushregistry.PushRegistryImpl>() {
            @Override
            public pushregistry.PushRegistryImpl call() throws Exception {
                return new pushregistry.PushRegistryImpl();
            }
        });
    }
}
