package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NetStubEntry {

    private NetStubEntry() {
    }

    static {
        put(netengine.NetService.class, netengineimpl.NetStub.class, new Callable<netengineimpl.NetStub>() {
            @Override
            public netengineimpl.NetStub call() throws Exception {
                return new netengineimpl.NetStub();
            }

        });
    }
}
