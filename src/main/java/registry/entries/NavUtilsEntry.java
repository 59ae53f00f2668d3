package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NavUtilsEntry {

    private NavUtilsEntry() {
    }

    static {
        put(com.didi.map.sug.utils.SugUtils.class, com.didi.nav.sdk.driver.utils.NavUtils.class, new Callable<com.didi.nav.sdk.driver.utils.NavUtils>() {
            @Override
            public com.didi.nav.sdk.driver.utils.NavUtils call() throws Exception {
                return new com.didi.nav.sdk.driver.utils.NavUtils();
            }
        });
    }
}
