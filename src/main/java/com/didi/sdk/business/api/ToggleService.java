package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/** Reads a remote toggle through the registered toggle service, or straight from the settings without one. */
public final class ToggleService {

    private static final ToggleService INSTANCE = new ToggleService();

    private ToggleService() {
    }

    public static ToggleService getInstance() {
        return INSTANCE;
    }

    public ToggleServiceProvider.Toggle getToggle(String name) {
        ToggleServiceProvider provider = ComponentRegistry.load(ToggleServiceProvider.class).get();
        return provider != null ? provider.get(name) : new ToggleServiceProvider.ToggleResult(name, false);
    }
}
