package com.didi.common.map;

import android.content.Context;

import delegate.MapDelegate;

/**
 * Makes the map delegate of one vendor; providers are registered in the app's service registry.
 */
public interface MapDelegateFactory {
    MapVendor getMapVendor();

    MapDelegate createMapDelegate(Context context, boolean removeUnusePlugin);
}
