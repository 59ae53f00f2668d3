package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ApolloIncubatorEntry {

    private ApolloIncubatorEntry() {
    }

    static {
        put(pushentry.PushEntry.class, com.didi.sdk.apollo.ApolloIncubator.class, new Callable<com.didi.sdk.apollo.ApolloIncubator>() {
            @Override
            public com.didi.sdk.apollo.ApolloIncubator call() throws Exception {
                return new com.didi.sdk.apollo.ApolloIncubator();
            }
        });
    }
}
