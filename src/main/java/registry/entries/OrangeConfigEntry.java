package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class OrangeConfigEntry {

    private OrangeConfigEntry() {
    }

    static {
        put(orange.OrangeService.class, com.didi.map.sdk.assistant.orange.OrangeConfig.class, new Callable<com.didi.map.sdk.assistant.orange.OrangeConfig>() {
            @Override
            public com.didi.map.sdk.assistant.orange.OrangeConfig call() throws Exception {
                return new com.didi.map.sdk.assistant.orange.OrangeConfig();
            }
        });
    }
}
