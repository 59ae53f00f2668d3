package com.didi.sdk.business.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the settings that modules take from the business config, one object a settings type (the
 * share module's screenshot share settings): the last one put of each type.
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private final Map<Class<?>, Object> configs = new ConcurrentHashMap<>();

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    private ConfigCenter() {
    }

    /** Keeps the settings under their type; settings the config does not hold (null) are not kept. */
    public void putConfig(Object config) {
        if (config != null) {
            configs.put(config.getClass(), config);
        }
    }

    public <T> T getConfig(Class<T> type) {
        return type.cast(configs.get(type));
    }
}
