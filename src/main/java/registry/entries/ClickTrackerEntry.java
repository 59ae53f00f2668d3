package registry.entries;

import com.didichuxing.foundation.net.rpc.http.ClickTracker;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ClickTrackerEntry {

    private ClickTrackerEntry() {
    }

    static {
        put(com.didichuxing.foundation.util.RpcHelper.class, ClickTracker.class, new Callable<ClickTracker>() {
            @Override
            public ClickTracker call() throws Exception {
                return new ClickTracker();
            }
        });
    }
}
