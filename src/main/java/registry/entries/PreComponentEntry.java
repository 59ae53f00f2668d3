package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PreComponentEntry {

    private PreComponentEntry() {
    }

    static {
        put(component.Component.class, com.didi.greatwall.frame.component.pre.PreComponent.class, new Callable<com.didi.greatwall.frame.component.pre.PreComponent>() {
            @Override
            public com.didi.greatwall.frame.component.pre.PreComponent call() throws Exception {
                return new com.didi.greatwall.frame.component.pre.PreComponent();
            }
        });
    }
}
