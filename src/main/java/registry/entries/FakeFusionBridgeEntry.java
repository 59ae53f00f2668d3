package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class FakeFusionBridgeEntry {

    private FakeFusionBridgeEntry() {
    }

    static {
        put(com.didichuxing.unifybridge.core.impl.IFakeFusionBridge.class, com.didichuxing.unifybridge.fakefusion.FakeFusionBridge.class, new Callable<com.didichuxing.unifybridge.fakefusion.FakeFusionBridge>() {
            @Override
            public com.didichuxing.unifybridge.fakefusion.FakeFusionBridge call() throws Exception {
                return new com.didichuxing.unifybridge.fakefusion.FakeFusionBridge();
            }
        });
    }
}
