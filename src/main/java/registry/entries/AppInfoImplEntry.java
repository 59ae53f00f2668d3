package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AppInfoImplEntry {

    private AppInfoImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.SensorCollector.class, z80.AppInfoImpl.class, new Callable<z80.AppInfoImpl>() {
            @Override
            public z80.AppInfoImpl call() throws Exception {
                return new z80.AppInfoImpl();
            }
        });
    }
}
