package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class ActComponentEntry {

    private ActComponentEntry() {
    }

    static {
        put(component.Component.class, com.didi.greatwall.frame.component.act.ActComponent.class, new Callable<com.didi.greatwall.frame.component.act.ActComponent>() {
            @Override
            public com.didi.greatwall.frame.component.act.ActComponent call() throws Exception {
                return new com.didi.greatwall.frame.component.act.ActComponent();
            }
        });
    }
}
