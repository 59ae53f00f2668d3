package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.apollo.sdk.IToggle;

import java.util.Collections;
import java.util.Map;

/**
 * How the remote toggle service (Apollo) is set up: the app context, its namespace, the server it
 * asks, who the driver is, and the extra request parameters. {@link Toggle} is one toggle as the
 * app reads it (ConfigManager hands them out).
 */
public class ToggleConfig {

    /** One remote toggle: whether it is on, and its experiment's parameters. */
    public interface Toggle extends IToggle {
    }

    /** Gives a value at the time it is asked for (the driver's id, phone). */
    public interface ValueProvider {
        String get();
    }

    private final Context context;
    private final String namespace;
    private final String serverUrl;
    private final ValueProvider userIdProvider;
    private final ValueProvider phoneProvider;
    private final Map<String, String> requestParams;

    public ToggleConfig(Context context, String namespace, String serverUrl, ValueProvider userIdProvider,
                        ValueProvider phoneProvider, Map<String, String> requestParams) {
        this.context = context;
        this.namespace = namespace;
        this.serverUrl = serverUrl;
        this.userIdProvider = userIdProvider;
        this.phoneProvider = phoneProvider;
        this.requestParams = requestParams != null ? requestParams : Collections.<String, String>emptyMap();
    }

    public Context getContext() {
        return context;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public ValueProvider getUserIdProvider() {
        return userIdProvider;
    }

    public ValueProvider getPhoneProvider() {
        return phoneProvider;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }
}
