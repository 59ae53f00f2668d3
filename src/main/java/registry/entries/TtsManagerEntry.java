package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class TtsManagerEntry {

    private TtsManagerEntry() {
    }

    static {
        put(com.didi.sdk.business.api.TtsService.class, logbridge.TtsManager.class, new Callable<logbridge.TtsManager>() {
            @Override
            public logbridge.TtsManager call() throws Exception {
                return new logbridge.TtsManager();
            }
        });
    }
}
