package com.didi.nav.sdk.driver.utils;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.hawaii.basic.HWContextProvider;

/**
 * Local mode: the route environment picked in the map settings is "local" (the value that
 * BaseOrderBusinessPresenter.isLocalEnvironment reads); the map setting helpers then answer
 * "local" in place of the stored settings.
 */
public class LocalModeState {

    private static final LocalModeState INSTANCE = new LocalModeState();

    public static LocalModeState getInstance() {
        return INSTANCE;
    }

    public boolean isLocalMode() {
        return "local".equalsIgnoreCase(
                MapSettingManager.getInstance(HWContextProvider.getContext()).getEnvironment());
    }
}
