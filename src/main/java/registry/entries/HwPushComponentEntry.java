package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HwPushComponentEntry {

    private HwPushComponentEntry() {
    }

    static {
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.HwPushComponent.class, new Callable<com.didi.sdk.push.HwPushComponent>() {
            @Override
            public com.didi.sdk.push.HwPushComponent call() throws Exception {
                return new com.didi.sdk.push.HwPushComponent();
            }
        });
    }
}
