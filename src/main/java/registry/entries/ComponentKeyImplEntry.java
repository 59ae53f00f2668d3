package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ComponentKeyImplEntry {

    private ComponentKeyImplEntry() {
    }

    static {
        put(componentkey.ComponentKey.class, componentkeyimpl.ComponentKeyImpl.class, new Callable<componentkeyimpl.ComponentKeyImpl>() {
            @Override
            public componentkeyimpl.ComponentKeyImpl call() throws Exception {
                return new componentkeyimpl.ComponentKeyImpl();
            }
        });
    }
}
