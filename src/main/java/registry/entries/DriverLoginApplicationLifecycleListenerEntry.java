package registry.entries;

import com.peltelin.driver.app.DriverLoginApplicationLifecycleListener;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The app's login lifecycle listener, which says it provides DriverAppService (the start-up
 * listeners that HHDriverApplication runs).
 */
final class DriverLoginApplicationLifecycleListenerEntry {

    private DriverLoginApplicationLifecycleListenerEntry() {
    }

    static {
        put(com.didi.sdk.business.api.DriverAppService.class, DriverLoginApplicationLifecycleListener.class, new Callable<DriverLoginApplicationLifecycleListener>() {
            @Override
            public DriverLoginApplicationLifecycleListener call() throws Exception {
                return new DriverLoginApplicationLifecycleListener();
            }
        });
    }
}
