package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class HybridPageImplEntry {

    private HybridPageImplEntry() {
    }

    static {
        put(hybridpage.HybridPageService.class, com.didi.sdk.foundation.hybrid.HybridPageImpl.class, new Callable<com.didi.sdk.foundation.hybrid.HybridPageImpl>() {
            @Override
            public com.didi.sdk.foundation.hybrid.HybridPageImpl call() throws Exception {
                return new com.didi.sdk.foundation.hybrid.HybridPageImpl();
            }
        });
    }
}
