package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class TrackServiceImplEntry {

    private TrackServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.TrackService.class, z80.TrackServiceImpl.class, new Callable<z80.TrackServiceImpl>() {
            @Override
            public z80.TrackServiceImpl call() throws Exception {
                return new z80.TrackServiceImpl();
            }
        });
    }
}
