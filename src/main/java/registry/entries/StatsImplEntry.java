package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class StatsImplEntry {

    private StatsImplEntry() {
    }

    static {
        put(stats.StatsService.class, statsimpl.StatsImpl.class, new Callable<statsimpl.StatsImpl>() {
            @Override
            public statsimpl.StatsImpl call() throws Exception {
                return new statsimpl.StatsImpl();
            }
        });
    }
}
