package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DriverStateImplEntry {

    private DriverStateImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.DriverStateService.class, businessimpl.DriverStateImpl.class, new Callable<businessimpl.DriverStateImpl>() {
            @Override
            public businessimpl.DriverStateImpl call() throws Exception {
                return new businessimpl.DriverStateImpl();
            }
        });
    }
}
