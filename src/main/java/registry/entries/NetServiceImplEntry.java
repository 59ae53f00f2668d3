package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NetServiceImplEntry {

    private NetServiceImplEntry() {
    }

    static {
        // The three netengine keys each map to their own separate implementation class.
        put(netengine.NetServiceProvider.class, netengineimpl.NetServiceImpl.class, new Callable<netengineimpl.NetServiceImpl>() {
            @Override
            public netengineimpl.NetServiceImpl call() throws Exception {
                return new netengineimpl.NetServiceImpl();
            }

        });
    }
}
