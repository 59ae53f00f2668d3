package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * One entry of the app's service registry, moved as it was from the table of
 * registry.ComponentRegistry, which loads it by name; it is in the build once its classes are.
 */
final class SettingsImplEntry {

    private SettingsImplEntry() {
    }

    static {
        put(setting.SettingService.class, com.didi.sdk.business.core.setting.SettingsImpl.class, new Callable<com.didi.sdk.business.core.setting.SettingsImpl>() {
            @Override
            public com.didi.sdk.business.core.setting.SettingsImpl call() throws Exception {
                return new com.didi.sdk.business.core.setting.SettingsImpl();
            }
        });
    }
}
