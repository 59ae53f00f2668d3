package com.didi.common.map;

import android.content.Context;

import java.util.Iterator;

import registry.ComponentRegistry;

/**
 * Whether the app can run a map vendor: 0 when a map factory of that vendor is registered in the
 * service registry, MAP_UNAVAILABLE when none is.
 */
public final class MapAvailability {

    public static final int MAP_UNAVAILABLE = 1;

    private MapAvailability() {
    }

    public static int getMapAvailability(Context context, MapVendor mapVendor) {
        Iterator<MapDelegateFactory> factories = ComponentRegistry.load(MapDelegateFactory.class).iterator();
        while (factories.hasNext()) {
            MapDelegateFactory factory = factories.next();
            if (factory != null && factory.getMapVendor() == mapVendor) {
                return 0;
            }
        }
        return MAP_UNAVAILABLE;
    }
}
