package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class TripServiceImplEntry {

    private TripServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.TripService.class, businessimpl.TripServiceImpl.class, new Callable<businessimpl.TripServiceImpl>() {
            @Override
            public businessimpl.TripServiceImpl call() throws Exception {
                return new businessimpl.TripServiceImpl();
            }
        });
    }
}
