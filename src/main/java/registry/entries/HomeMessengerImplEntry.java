package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HomeMessengerImplEntry {

    private HomeMessengerImplEntry() {
    }

    static {
        put(com.didi.sdk.business.core.home.api.HomeMessenger.class, homemessenger.HomeMessengerImpl.class, new Callable<homemessenger.HomeMessengerImpl>() {
            @Override
            public homemessenger.HomeMessengerImpl call() throws Exception {
                return new homemessenger.HomeMessengerImpl();
            }
        });
    }
}
