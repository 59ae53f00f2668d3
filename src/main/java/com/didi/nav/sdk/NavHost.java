package com.didi.nav.sdk;

import android.content.Context;

import com.didi.map.outer.map.MapView;

/**
 * The host page of the map scenes.
 */
public interface NavHost {

    /** What an order screen gives the map scene presenters: its map, context and the margins of its cards. */
    interface HostProvider {
        MapView getMapView();

        Context getMapContext();

        int getPlayOrderMapBottomMargin();

        int getPlayOrderMapLeftMargin();

        int getPlayOrderMapRightMargin();
    }
}
