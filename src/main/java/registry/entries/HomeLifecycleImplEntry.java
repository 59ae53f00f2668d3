package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HomeLifecycleImplEntry {

    private HomeLifecycleImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.home.api.HomeLifecycle.class, homelifecycle.HomeLifecycleImpl.class, new Callable<homelifecycle.HomeLifecycleImpl>() {
            @Override
            public homelifecycle.HomeLifecycleImpl call() throws Exception {
                return new homelifecycle.HomeLifecycleImpl();
            }
        });
    }
}
