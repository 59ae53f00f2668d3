package com.didi.sdk.business.api;

import java.util.Map;

/**
 * The server-sent business config (business.config.ConfigServiceProviderImpl implements it): its
 * store of named config values, the listeners told when it is loaded, the API callbacks the server
 * asks the app to make, and the device facts sent with the request.
 */
public interface ConfigServiceProvider {

    void addConfigListener(ConfigStore.ConfigListener listener);

    void removeConfigListener(ConfigStore.ConfigListener listener);

    String getConfigTag();

    ScreenMetrics getScreenMetrics();

    void setCurrentInfo(ScreenMetrics screenMetrics);

    ConfigStore getConfigStore();

    String getDeviceId();

    void registerApiCallback(ApiCallbackInfo apiCallbackInfo);

    /** The loaded config: each value by its name, read as the caller's type (null when absent). */
    interface ConfigStore {

        <T> T getConfig(String name, Class<T> type);

        /** Asks the server again; listener (may be null) is told when the new config is loaded. */
        void refresh(ConfigListener listener);

        /** Told each time the config is loaded. */
        interface ConfigListener {
            void onConfigLoaded(ConfigStore store);
        }

        /** A module's listener, registered through the service registry. */
        interface Listener extends ConfigListener {
        }
    }

    /** An API the server asks the app to call back, with its params (city and place filled in by the app). */
    class ApiCallbackInfo {
        public String callbackUrl;
        public Map<String, Object> callbackParam;
    }
}
