package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NavHelperEntry {

    private NavHelperEntry() {
    }

    static {
        put(com.didi.map.sug.utils.SugHelper.class, com.didi.nav.sdk.driver.utils.NavHelper.class, new Callable<com.didi.nav.sdk.driver.utils.NavHelper>() {
            @Override
            public com.didi.nav.sdk.driver.utils.NavHelper call() throws Exception {
                return new com.didi.nav.sdk.driver.utils.NavHelper();
            }
        });
    }
}
