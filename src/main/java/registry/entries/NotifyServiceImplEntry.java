package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class NotifyServiceImplEntry {

    private NotifyServiceImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.NotifyService.class, businessimpl.NotifyServiceImpl.class, new Callable<businessimpl.NotifyServiceImpl>() {
            @Override
            public businessimpl.NotifyServiceImpl call() throws Exception {
                return new businessimpl.NotifyServiceImpl();
            }
        });
    }
}
