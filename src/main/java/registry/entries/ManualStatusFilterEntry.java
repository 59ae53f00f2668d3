package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ManualStatusFilterEntry {

    private ManualStatusFilterEntry() {
    }

    static {
        put(com.didi.sdk.business.core.broadorder.api.FilterListener.class, com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter.class, new Callable<com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter>() {
            @Override
            public com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter call() throws Exception {
                return new com.didi.sdk.business.core.broadorder.filter.ManualStatusFilter();
            }
        });
    }
}
