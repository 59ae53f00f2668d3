package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The app's page navigator (navigation.ActivityNavigator, which says it provides
 * ActivityNavigatorService) was missing from the registry's table; this entry lists it.
 */
final class ActivityNavigatorEntry {

    private ActivityNavigatorEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ActivityNavigatorService.class, navigation.ActivityNavigator.class, new Callable<navigation.ActivityNavigator>() {
            @Override
            public navigation.ActivityNavigator call() throws Exception {
                return new navigation.ActivityNavigator();
            }
        });
    }
}
