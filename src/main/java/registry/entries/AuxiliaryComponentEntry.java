package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AuxiliaryComponentEntry {

    private AuxiliaryComponentEntry() {
    }

    static {
        put(component.Component.class, auxiliary.AuxiliaryComponent.class, new Callable<auxiliary.AuxiliaryComponent>() {
            @Override
            public auxiliary.AuxiliaryComponent call() throws Exception {
                return new auxiliary.AuxiliaryComponent();
            }
        });
    }
}
