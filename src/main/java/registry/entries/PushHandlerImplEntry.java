package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PushHandlerImplEntry {

    private PushHandlerImplEntry() {
    }

    static {
        // Three PushEntry providers, in order: handler, listener, then ApolloIncubator.
        put(pushentry.PushEntry.class, pushhandler.PushHandlerImpl.class, new Callable<pushhandler.PushHandlerImpl>() {
            @Override
            public pushhandler.PushHandlerImpl call() throws Exception {
                return new pushhandler.PushHandlerImpl();
            }
        });
    }
}
