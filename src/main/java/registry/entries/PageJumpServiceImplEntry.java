package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PageJumpServiceImplEntry {

    private PageJumpServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.PageJumpService.class, z80.PageJumpServiceImpl.class, new Callable<z80.PageJumpServiceImpl>() {
            @Override
            public z80.PageJumpServiceImpl call() throws Exception {
                return new z80.PageJumpServiceImpl();
            }
        });
    }
}
