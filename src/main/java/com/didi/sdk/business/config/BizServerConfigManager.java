/*
 * Fetches the business config through BizServerConfigBiz, stores it in its cache, copies it into
 * the app's server config and then tells the config listeners. A refresh runs from Store.refresh
 * through the network callback into onLoaded. onLoaded runs only for a response with errno 0 and
 * non-null data. Readers use the Store, which reads the same cache, so a getConfig inside
 * onConfigLoaded already sees the new values.
 */
package com.didi.sdk.business.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.didi.sdk.business.config.api.BizServerConfigBiz;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import registry.ComponentRegistry;

/**
 * Loads the business config from the server and keeps it (BizServerConfigCache); each time it is
 * loaded it goes to the app's server config (AppInfoProvider) and the config listeners are told:
 * the ones added here, the ones the registry lists, and the one that asked for the refresh.
 */
public class BizServerConfigManager {

    private static final String TAG = "BizServerConfigManager -> ";

    private final BizServerConfigCache cache = new BizServerConfigCache();
    /**
     * A copy-on-write set, so a listener added twice is kept once, and onLoaded can copy the set
     * while others add or remove listeners.
     */
    private final Set<ConfigServiceProvider.ConfigStore.ConfigListener> listeners = new CopyOnWriteArraySet<>();
    private final ConfigServiceProvider.ConfigStore configStore = new Store();

    public void addListener(ConfigServiceProvider.ConfigStore.ConfigListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConfigServiceProvider.ConfigStore.ConfigListener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public ConfigServiceProvider.ConfigStore getConfigStore() {
        return configStore;
    }

    public BizServerConfigCache getCache() {
        return cache;
    }

    private void onLoaded(@NonNull BizServerConfigBiz.ConfigResponse response,
                          @Nullable ConfigServiceProvider.ConfigStore.ConfigListener requester) {
        // The cache is updated first so that the app config copy and every listener read the new
        // values.
        cache.update(response.data);
        try {
            // The Gson object reaches org.json through its JSON text. If parsing fails, the error
            // is logged, the app config keeps its old values, and the listeners are still told.
            AppInfoProvider.getAppInfo().update(new JSONObject(cache.getAll().toString()));
        } catch (JSONException e) {
            AppLogger.getLogger().logWithTag(TAG, "config not kept: " + e.getMessage());
        }
        // A plain list, not a set: a listener that was added here and also listed by the registry
        // or passed to refresh is called once for each place it appears.
        List<ConfigServiceProvider.ConfigStore.ConfigListener> told = new ArrayList<>(listeners);
        told.addAll(ComponentRegistry.getAll(ConfigServiceProvider.ConfigStore.ConfigListener.class));
        if (requester != null) {
            told.add(requester);
        }
        for (ConfigServiceProvider.ConfigStore.ConfigListener listener : told) {
            listener.onConfigLoaded(configStore);
        }
    }

    private final class Store implements ConfigServiceProvider.ConfigStore {

        @Override
        public <T> T getConfig(String name, Class<T> type) {
            return cache.getConfig(name, type);
        }

        @Override
        public void refresh(@Nullable final ConfigListener listener) {
            BizServerConfigBiz.requestConfig(new NetRequestCallback<BizServerConfigBiz.ConfigResponse>() {
                @Override
                public void onReceiveResponse(String requestId, BizServerConfigBiz.ConfigResponse response) {
                    // A refused or empty response, like the network error below, is only logged,
                    // and the refresh's listener is not called.
                    if (response != null && response.errno == 0 && response.data != null) {
                        onLoaded(response, listener);
                    } else {
                        AppLogger.getLogger().logWithTag(TAG, "refresh refused: " + response);
                    }
                }

                @Override
                public void onReceiveError(String requestId, BaseNetResponse error) {
                    AppLogger.getLogger().logWithTag(TAG, "refresh failed: " + error);
                }
            });
        }
    }
}
