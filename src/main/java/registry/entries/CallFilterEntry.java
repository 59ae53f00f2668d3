package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class CallFilterEntry {

    private CallFilterEntry() {
    }

    static {
        // Three FilterListener providers. One of them comes from the locationreport package but is
        // still part of this set, third in order.
        put(com.didi.sdk.business.core.broadorder.api.FilterListener.class, com.didi.sdk.business.core.broadorder.filter.CallFilter.class, new Callable<com.didi.sdk.business.core.broadorder.filter.CallFilter>() {
            @Override
            public com.didi.sdk.business.core.broadorder.filter.CallFilter call() throws Exception {
                return new com.didi.sdk.business.core.broadorder.filter.CallFilter();
            }
        });
    }
}
