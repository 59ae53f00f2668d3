package registry.entries;

import com.peltelin.driver.app.DriverApplicationDelegate;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DriverApplicationDelegateEntry {

    private DriverApplicationDelegateEntry() {
    }

    static {
        // The imported DriverApplicationDelegate is built here through its no-argument
        // constructor, like every other entry.
        put(com.didi.sdk.business.api.DriverAppService.class, com.peltelin.driver.app.DriverApplicationDelegate.class, new Callable<DriverApplicationDelegate>() {
            @Override
            public DriverApplicationDelegate call() throws Exception {
                return new DriverApplicationDelegate();
            }
        });
    }
}
