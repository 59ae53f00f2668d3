package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/**
 * Hands out the map service: the provider the registry lists for MapServiceProvider (the map
 * module), or, while none is registered, the map module's provider itself.
 */
public final class MapServiceFactory {

    private static volatile MapServiceProvider provider;

    private MapServiceFactory() {
    }

    public static MapServiceProvider getInstance() {
        MapServiceProvider p = provider;
        if (p == null) {
            synchronized (MapServiceFactory.class) {
                p = provider;
                if (p == null) {
                    p = ComponentRegistry.load(MapServiceProvider.class).get();
                    if (p == null) {
                        p = new com.didi.sdk.foundation.map.MapServiceProviderImpl();
                    }
                    provider = p;
                }
            }
        }
        return p;
    }

    public static MapServiceProvider getProvider() {
        return getInstance();
    }

    public static MapServiceProvider getMapService() {
        return getInstance();
    }
}
