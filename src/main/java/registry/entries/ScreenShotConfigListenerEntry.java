package registry.entries;

import java.util.concurrent.Callable;

import static registry.ComponentRegistry.put;

/**
 * The share module's config listener, which says it provides
 * ConfigServiceProvider.ConfigStore.ConfigListener (the listeners told each time the business config
 * loads).
 */
final class ScreenShotConfigListenerEntry {

    private ScreenShotConfigListenerEntry() {
    }

    static {
        put(com.didi.sdk.business.api.ConfigServiceProvider.ConfigStore.ConfigListener.class, vp.ScreenShotConfigListener.class, new Callable<vp.ScreenShotConfigListener>() {
            @Override
            public vp.ScreenShotConfigListener call() throws Exception {
                return new vp.ScreenShotConfigListener();
            }
        });
    }
}
