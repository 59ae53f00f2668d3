package registry.entries;

import com.didi.greatwall.frame.component.act.GreatWallNativeProcedureComponent;
import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class GreatWallNativeProcedureComponentEntry {

    private GreatWallNativeProcedureComponentEntry() {
    }

    static {
        put(component.Component.class, GreatWallNativeProcedureComponent.class, new Callable<GreatWallNativeProcedureComponent>() {
            @Override
            public GreatWallNativeProcedureComponent call() throws Exception {
                return new GreatWallNativeProcedureComponent();
            }
        });
    }
}
