package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ServerConfigEntry {

    private ServerConfigEntry() {
    }

    static {
        put(com.didi.sdk.business.api.HostConfigProvider.class, businessimpl.ServerConfig.class, new Callable<businessimpl.ServerConfig>() {
            @Override
            public businessimpl.ServerConfig call() throws Exception {
                return new businessimpl.ServerConfig();
            }
        });
    }
}
