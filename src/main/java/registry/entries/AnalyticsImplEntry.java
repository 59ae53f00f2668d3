package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AnalyticsImplEntry {

    private AnalyticsImplEntry() {
    }

    static {
        put(mapservice.AnalyticsService.class, analyticsimpl.AnalyticsImpl.class, new Callable<analyticsimpl.AnalyticsImpl>() {
            @Override
            public analyticsimpl.AnalyticsImpl call() throws Exception {
                return new analyticsimpl.AnalyticsImpl();
            }
        });
    }
}
