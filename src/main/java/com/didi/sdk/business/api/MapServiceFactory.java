package com.didi.sdk.business.api;

import registry.ComponentRegistry;

/**
 * Hands out the map service: the provider the registry lists for MapServiceProvider (the map
 * module), or, while none is registered, one that answers with MapServiceProvider's own members.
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
                        p = new MapServiceProvider() {
                        };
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
