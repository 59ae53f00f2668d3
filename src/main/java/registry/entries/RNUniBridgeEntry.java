package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class RNUniBridgeEntry {

    private RNUniBridgeEntry() {
    }

    static {
        put(com.didichuxing.unifybridge.adapter.rn.IRNUniBridge.class, com.didichuxing.unifybridge.adapter.rn.RNUniBridge.class, new Callable<com.didichuxing.unifybridge.adapter.rn.RNUniBridge>() {
            @Override
            public com.didichuxing.unifybridge.adapter.rn.RNUniBridge call() throws Exception {
                return new com.didichuxing.unifybridge.adapter.rn.RNUniBridge();
            }
        });
    }
}
