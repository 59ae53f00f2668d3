package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AppStateImplEntry {

    private AppStateImplEntry() {
    }

    static {

        put(appstate.AppStateService.class, appstateimpl.AppStateImpl.class, new Callable<appstateimpl.AppStateImpl>() {
            @Override
            public appstateimpl.AppStateImpl call() throws Exception {
                return new appstateimpl.AppStateImpl();
            }
        });
    }
}
