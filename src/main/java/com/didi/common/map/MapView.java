package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Iterator;

import registry.ComponentRegistry;

/**
 * The view that holds the common map: init picks the vendor whose MapDelegateFactory the registry
 * holds (the first one when the asked vendor has none), and getMapAsync hands the map over once it
 * is made. The lifecycle calls are the page's; the map keeps no state of its own for them.
 */
public class MapView extends FrameLayout {

    private MapVendor mapVendor;
    private Map map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(MapVendor vendor) {
        MapDelegateFactory chosen = null;
        Iterator<MapDelegateFactory> factories = ComponentRegistry.load(MapDelegateFactory.class).iterator();
        while (factories.hasNext()) {
            MapDelegateFactory factory = factories.next();
            if (factory == null) {
                continue;
            }
            if (chosen == null || factory.getMapVendor() == vendor) {
                chosen = factory;
            }
        }
        if (chosen != null) {
            mapVendor = chosen.getMapVendor();
            map = new Map(getContext(), mapVendor, chosen.createMapDelegate(getContext(), false));
            map.mapView = this;
        }
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    /** The map, or null before init or when no vendor is registered. */
    public Map getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
