/*
 * Implements ConfigServiceProvider by passing listener registration and config-store lookup to one
 * BizServerConfigManager, device id lookup to DeviceInfo, and API callbacks to
 * CommonApiCallbackConfig. Screen metrics are only stored by setCurrentInfo and returned by
 * getScreenMetrics, which yields null until setCurrentInfo has been called.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.api.ScreenMetrics;

import s40.DeviceInfo;

import spi.ServiceFor;

@ServiceFor(ConfigServiceProvider.class)
public class ConfigServiceProviderImpl implements ConfigServiceProvider {
    /**
     * Listeners added and removed here and the store returned by getConfigStore all go through
     * this single manager instance.
     */
    public final BizServerConfigManager configManager = new BizServerConfigManager();
    public ScreenMetrics screenMetrics;

    @Override
    public void addConfigListener(ConfigStore.ConfigListener listener) {
        configManager.addListener(listener);
    }

    @Override
    public String getConfigTag() {
        return "";
    }

    @Override
    public @Nullable ScreenMetrics getScreenMetrics() {
        return screenMetrics;
    }

    @Override
    public void removeConfigListener(ConfigStore.ConfigListener listener) {
        configManager.removeListener(listener);
    }

    @Override
    public void setCurrentInfo(ScreenMetrics screenMetrics) {
        this.screenMetrics = screenMetrics;
    }

    @NonNull
    @Override
    public ConfigStore getConfigStore() {
        return configManager.getConfigStore();
    }

    @Override
    public String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    @Override
    public void registerApiCallback(ApiCallbackInfo apiCallbackInfo) {
        CommonApiCallbackConfig.handleCallback(apiCallbackInfo);
    }
}
