/*
 * Registered as a config listener, it reads the "screenshot_share" entry of a loaded config store
 * as ShareSettings and stores it in the shared ConfigCenter.
 */
package vp;

import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider;

import spi.ServiceProvider;

@ServiceProvider(ConfigServiceProvider.ConfigStore.ConfigListener.class)
public class ScreenShotConfigListener implements ConfigServiceProvider.ConfigStore.ConfigListener {
    @Override
    public void onConfigLoaded(ConfigServiceProvider.ConfigStore store) {
        ConfigCenter.getInstance().putConfig(store.getConfig("screenshot_share", ShareServiceProvider.ShareSettings.class));
    }
}
