package registry.entries;

import com.didi.greatwall.frame.component.act.GreatWallWebComponent;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class GreatWallWebComponentEntry {

    private GreatWallWebComponentEntry() {
    }

    static {
        put(component.Component.class, GreatWallWebComponent.class, new Callable<GreatWallWebComponent>() {
            @Override
            public GreatWallWebComponent call() throws Exception {
                return new GreatWallWebComponent();
            }
        });
    }
}
