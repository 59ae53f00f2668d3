package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HostConfigEntry {

    private HostConfigEntry() {
    }

    static {
        put(com.didi.sdk.business.api.AgreementEntry.class, z80.HostConfig.class, new Callable<z80.HostConfig>() {
            @Override
            public z80.HostConfig call() throws Exception {
                return new z80.HostConfig();
            }
        });
    }
}
