package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HonorPushComponentEntry {

    private HonorPushComponentEntry() {
    }

    static {
        // The five PushComponent providers are kept in this order. Callers that walk getProviders
        // see them in this sequence.
        put(pushcomponent.PushComponent.class, com.didi.sdk.push.HonorPushComponent.class, new Callable<com.didi.sdk.push.HonorPushComponent>() {
            @Override
            public com.didi.sdk.push.HonorPushComponent call() throws Exception {
                return new com.didi.sdk.push.HonorPushComponent();
            }
        });
    }
}
