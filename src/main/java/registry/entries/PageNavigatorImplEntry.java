package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PageNavigatorImplEntry {

    private PageNavigatorImplEntry() {
    }

    static {
        put(navigator.PageNavigator.class, navigatorimpl.PageNavigatorImpl.class, new Callable<navigatorimpl.PageNavigatorImpl>() {
            @Override
            public navigatorimpl.PageNavigatorImpl call() throws Exception {
                return new navigatorimpl.PageNavigatorImpl();
            }
        });
    }
}
