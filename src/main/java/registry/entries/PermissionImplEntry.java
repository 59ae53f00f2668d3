package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class PermissionImplEntry {

    private PermissionImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.PermissionApi.class, com.didi.sdk.foundation.permission.PermissionManagerImpl.class, new Callable<com.didi.sdk.foundation.permission.PermissionManagerImpl>() {
            @Override
            public com.didi.sdk.foundation.permission.PermissionManagerImpl call() throws Exception {
                return new com.didi.sdk.foundation.permission.PermissionManagerImpl();
            }
        });
    }
}
