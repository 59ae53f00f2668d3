/*
 * Stands in for the map SDK's bubble layer (com.didi.map.base.bubble.BubbleManager): keeps the
 * bubbles put on the map and the picture loaders registered by name. Each visible bubble stands on
 * the map as a marker at its position, with the picture that the loader named by its first overlay
 * rect (the rect's resource paths key) draws, anchored as that rect says. No collision layout runs.
 */
package com.didi.map.base.bubble;

import android.graphics.Bitmap;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BubbleManager {
    private final DidiMap map;
    private final Map<String, BaseBubbleBitmapLoader> loaders = new HashMap<>();
    private final Map<Long, Bubble> bubbles = new LinkedHashMap<>();
    private final Map<Long, Marker> markers = new HashMap<>();

    public BubbleManager(DidiMap map) {
        this.map = map;
    }

    /** The collision class of a bubble type: the stand-in keeps the type. */
    public static int getCollisionType(int type) {
        return type;
    }

    /** The priority of a bubble type: the stand-in ranks by the type itself. */
    public static int getPriority(int type) {
        return type;
    }

    /** A loader registered after its bubbles were added draws them then (the SDK draws on its own thread later). */
    public void registerBitmapLoader(String name, BaseBubbleBitmapLoader loader) {
        loaders.put(name, loader);
        for (Bubble bubble : bubbles.values()) {
            if (!markers.containsKey(bubble.getId())) {
                draw(bubble);
            }
        }
    }

    public void unregisterBitmapLoader(String name) {
        loaders.remove(name);
    }

    public BaseBubbleBitmapLoader getBitmapLoader(String name) {
        return loaders.get(name);
    }

    public void addBubble(Bubble bubble) {
        if (bubble == null) {
            return;
        }
        bubbles.put(bubble.getId(), bubble);
        draw(bubble);
    }

    public void updateBubble(Bubble bubble) {
        addBubble(bubble);
    }

    public void removeBubble(long id) {
        bubbles.remove(id);
        Marker marker = markers.remove(id);
        if (marker != null) {
            marker.remove();
        }
    }

    public Bubble getBubble(long id) {
        return bubbles.get(id);
    }

    public Map<Long, Bubble> getBubbles() {
        return bubbles;
    }

    /** The marker a bubble stands as on the map, null while it is hidden or has no picture. */
    public Marker getMarker(long id) {
        return markers.get(id);
    }

    /** Lays the bubbles out again: each is drawn as it now stands. */
    public void handleBubbleCollision() {
        for (Bubble bubble : bubbles.values()) {
            draw(bubble);
        }
    }

    private void draw(Bubble bubble) {
        Marker old = markers.remove(bubble.getId());
        if (old != null) {
            old.remove();
        }
        Bubble.OverlayRect rect = bubble.getOverlayRect(0);
        if (!bubble.isVisible() || rect == null || rect.resourcePaths == null || bubble.getPosition() == null) {
            return;
        }
        BaseBubbleBitmapLoader loader = loaders.get(rect.resourcePaths.getKey());
        Bitmap bitmap = loader == null ? null : loader.loadBitmap(bubble, 0);
        if (bitmap == null) {
            return;
        }
        MarkerOptions options = new MarkerOptions(bubble.getPosition())
                .anchor(rect.anchorX, rect.anchorY)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .zIndex(bubble.getzIndex());
        markers.put(bubble.getId(), map.addMarker(options));
    }
}
