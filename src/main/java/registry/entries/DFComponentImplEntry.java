package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class DFComponentImplEntry {

    private DFComponentImplEntry() {
    }

    static {
        // Nine Component providers. Adding one here puts it at the end of the list unless it is
        // placed earlier in this block.
        put(component.Component.class, com.didichuxing.diface.velsaza.DFComponentImpl.class, new Callable<com.didichuxing.diface.velsaza.DFComponentImpl>() {
            @Override
            public com.didichuxing.diface.velsaza.DFComponentImpl call() throws Exception {
                return new com.didichuxing.diface.velsaza.DFComponentImpl();
            }
        });
    }
}
