package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NetRequestImplEntry {

    private NetRequestImplEntry() {
    }

    static {
        put(netengine.NetRequestBuilder.class, netengineimpl.NetRequestImpl.class, new Callable<netengineimpl.NetRequestImpl>() {
            @Override
            public netengineimpl.NetRequestImpl call() throws Exception {
                return new netengineimpl.NetRequestImpl();
            }
        });
    }
}
