package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class RallaTorImplEntry {

    private RallaTorImplEntry() {
    }

    static {
        put(rallator.RallaTorService.class, com.didi.sdk.business.core.rallator.RallaTorImpl.class, new Callable<com.didi.sdk.business.core.rallator.RallaTorImpl>() {
            @Override
            public com.didi.sdk.business.core.rallator.RallaTorImpl call() throws Exception {
                return new com.didi.sdk.business.core.rallator.RallaTorImpl();
            }
        });
    }
}
