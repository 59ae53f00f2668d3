package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class AppUpgradeServiceProviderImplEntry {

    private AppUpgradeServiceProviderImplEntry() {
    }

    static {
        put(com.didi.sdk.business.api.UpgradeServiceProvider.class, com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl.class, new Callable<com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl>() {
            @Override
            public com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl call() throws Exception {
                return new com.didi.sdk.business.upgrade.AppUpgradeServiceProviderImpl();
            }
        });
    }
}
