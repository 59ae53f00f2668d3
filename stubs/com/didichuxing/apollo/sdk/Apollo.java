/*
 * Stand-in for the Apollo remote-toggle SDK (outside code). Instead of fetching toggles from the
 * toggle server it reads them from a local settings file: the JSON file named by the system
 * property "apollo.settings" (default: apollo-settings.json in the working directory), shaped
 * {"toggle_name": {"allow": true, "params": {"key": value}}}. A toggle that the file doesn't name
 * is off, with an empty experiment.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Apollo {

    public static final String SETTINGS_PROPERTY = "apollo.settings";
    public static final String DEFAULT_SETTINGS_FILE = "apollo-settings.json";

    private static final List<OnToggleStateChangeListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile Map<String, JsonObject> toggles;

    private Apollo() {
    }

    public static IToggle getToggle(String name) {
        JsonObject entry = settings().get(name);
        return new FileToggle(name, entry);
    }

    /** The toggle; one that the settings file doesn't name answers the given default. */
    public static IToggle getToggle(String name, boolean defaultAllow) {
        JsonObject entry = settings().get(name);
        if (entry == null) {
            JsonObject fallback = new JsonObject();
            fallback.addProperty("allow", defaultAllow);
            entry = fallback;
        }
        return new FileToggle(name, entry);
    }

    /* The SDK's set-up (ToggleServiceProviderImpl.init): kept as given; the toggles still come from the
       settings file. */

    private static android.content.Context context;
    private static String namespace;
    private static String serverUrl;
    private static Object userIdProvider;
    private static Object phoneProvider;
    private static Object requestHandler;

    public static void setContext(android.content.Context appContext) {
        context = appContext;
    }

    public static void setNamespace(String name) {
        namespace = name;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void setUserInfo(Object userId, Object phone) {
        userIdProvider = userId;
        phoneProvider = phone;
    }

    public static void setRequestHandler(Object handler) {
        requestHandler = handler;
    }

    /** The SDK's debug log goes to this delegate. */
    public static void setLogDelegate(com.didichuxing.apollo.sdk.log.ILogDelegate delegate) {
        com.didichuxing.apollo.sdk.log.LogUtils.delegate = delegate;
    }

    /** reset: the toggles are read again. */
    public static void reset() {
        reload();
    }

    /** refresh: the toggles are read again. */
    public static void refresh() {
        reload();
    }

    public static String getNamespace() {
        return namespace;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /** True when the settings file names this toggle (a caller's default applies otherwise). */
    public static boolean has(String name) {
        return settings().containsKey(name);
    }

    public static boolean allow(String name) {
        return getToggle(name).allow();
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        LISTENERS.remove(listener);
    }

    /** The toggles are read from a local file, so they are loaded as soon as they are asked for. */
    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        settings();
        if (listener != null) {
            listener.onCacheLoaded();
        }
    }

    /** Reads the settings file again and tells the listeners. */
    public static void reload() {
        synchronized (Apollo.class) {
            toggles = load();
        }
        for (OnToggleStateChangeListener listener : LISTENERS) {
            listener.onStateChanged();
        }
    }

    private static Map<String, JsonObject> settings() {
        Map<String, JsonObject> current = toggles;
        if (current == null) {
            synchronized (Apollo.class) {
                if (toggles == null) {
                    toggles = load();
                }
                current = toggles;
            }
        }
        return current;
    }

    private static Map<String, JsonObject> load() {
        File file = new File(System.getProperty(SETTINGS_PROPERTY, DEFAULT_SETTINGS_FILE));
        if (!file.isFile()) {
            return Collections.emptyMap();
        }
        Map<String, JsonObject> result = new HashMap<>();
        try {
            JsonElement root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonObject()) {
                        result.put(e.getKey(), e.getValue().getAsJsonObject());
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("Apollo stand-in: can't read " + file + ": " + e);
        }
        return result;
    }

    private static final class FileToggle implements IToggle {
        private final String name;
        private final JsonObject entry;

        FileToggle(String name, JsonObject entry) {
            this.name = name;
            this.entry = entry;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return entry != null && entry.has("allow") && entry.get("allow").getAsBoolean();
        }

        @Override
        public IExperiment getExperiment() {
            if (entry == null || !entry.has("params") || !entry.get("params").isJsonObject()) {
                return new EmptyExperiment();
            }
            return new FileExperiment(entry.getAsJsonObject("params"));
        }
    }

    private static final class FileExperiment implements IExperiment {
        private final JsonObject params;

        FileExperiment(JsonObject params) {
            this.params = params;
        }

        @Override
        public org.json.JSONObject toJsonObject() {
            try {
                return new org.json.JSONObject().put("params", new org.json.JSONObject(params.toString()));
            } catch (org.json.JSONException e) {
                return new org.json.JSONObject();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getParam(String key, T defaultValue) {
            JsonElement value = params.get(key);
            if (value == null || value.isJsonNull()) {
                return defaultValue;
            }
            if (defaultValue == null || defaultValue instanceof String) {
                return (T) (value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            if (!value.isJsonPrimitive()) {
                return defaultValue;
            }
            JsonPrimitive p = value.getAsJsonPrimitive();
            try {
                if (defaultValue instanceof Integer) {
                    return (T) Integer.valueOf(p.isBoolean() ? (p.getAsBoolean() ? 1 : 0) : p.getAsInt());
                }
                if (defaultValue instanceof Long) {
                    return (T) Long.valueOf(p.getAsLong());
                }
                if (defaultValue instanceof Double) {
                    return (T) Double.valueOf(p.getAsDouble());
                }
                if (defaultValue instanceof Float) {
                    return (T) Float.valueOf(p.getAsFloat());
                }
                if (defaultValue instanceof Boolean) {
                    return (T) Boolean.valueOf(p.isBoolean() ? p.getAsBoolean() : p.getAsInt() != 0);
                }
            } catch (RuntimeException e) {
                return defaultValue;
            }
            return defaultValue;
        }
    }
}
