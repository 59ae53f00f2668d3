package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DeviceInfoProviderEntry {

    private DeviceInfoProviderEntry() {
    }

    static {
        put(com.didi.sdk.business.api.DeviceInfoApi.class, z80.DeviceInfoProvider.class, new Callable<z80.DeviceInfoProvider>() {
            @Override
            public z80.DeviceInfoProvider call() throws Exception {
                return new z80.DeviceInfoProvider();
            }
        });
    }
}
